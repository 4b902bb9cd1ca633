/*
 * Builds a floating-label text field out of plain TextViews: an outer vertical layout holds a
 * one-line label on top and, below it, an inner layout holding the text view and a strip for
 * Button or ImageView children. Text set through setText fades the label in with the bottom-up
 * animation when it is non-empty, and out with the bottom-down one when it is cleared. XML
 * attributes are read once at construction, and the label colours read there are kept so setError
 * can switch to red and back. A back press before the IME can widen the button strip by animating
 * its width, and the text and error survive a state save and restore.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import quaravia.tools.OSTools;

import overlay.quaravia.interfazUsuario.R;

public class MHintTextView extends LinearLayout {
    final String TAG = this.getClass().getSimpleName();
    /**
     * Field that holds the user's text; getText, getTextView, setEnabled and the saved state all
     * act on it.
     */
    private TextView input;
    /**
     * Floating label above the input, limited to one line with an end ellipsis; it is shown only
     * while the input has text.
     */
    private TextView display;
    /**
     * Played on the label when it appears (bottomUp) or disappears (bottomDown), from showHint and
     * hideHint.
     */
    private Animation bottomUp;
    private Animation bottomDown;
    private LinearLayout.LayoutParams inpuTextParams;
    private LinearLayout.LayoutParams displayTextParams;
    /**
     * Colours read from XML and kept so setError can rebuild the normal label colours after an
     * error is cleared; both stay null when the view is built without attributes, and
     * getColorStateList then falls back to black and gray.
     */
    ColorStateList originalFloatHintTextColorFocused;
    ColorStateList originalfloatHintTextColorUnFocused;
    /**
     * Inner layout and second child of this view, holding input followed by parentButton.
     */
    LinearLayout parent;

    /**
     * Strip that receives routed Button and ImageView children; it starts GONE and becomes visible
     * on the first such child.
     */
    private LinearLayout parentButton;
    /**
     * Duration in milliseconds of the width animation started from the back key.
     */
    final int animationTime=200;
    /**
     * Cached natural width of parentButton in pixels; 0 means not measured yet, and both width
     * animations scale it by their progress.
     */
    int widthParentButton=0;

    /**
     * Runs before the IME sees the key, and handles only a back press while parentButton has no
     * measured width. The first, non-repeated down event starts tracking. The matching up event,
     * if not cancelled, measures the strip once and animates its width from 0 to the cached value
     * over animationTime. The event always continues to super, so the back key is not consumed
     * here.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        Log.d(TAG,"dispatchKeyEventPreIme("+event+")");
        if (event.getKeyCode() ==  KeyEvent.KEYCODE_BACK && parentButton.getMeasuredWidth()==0) {
            KeyEvent.DispatcherState state = getKeyDispatcherState();
            if (state != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    state.startTracking(event, this);
                }
                else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && state.isTracking(event)) {
                    if (widthParentButton <= 0) {
                        parentButton.measure(parentButton.getWidth(), parentButton.getHeight());
                        widthParentButton = parentButton.getMeasuredWidth();
                    }
                    // If the strip still measures 0 wide there is nothing to grow, so no animation
                    // starts.
                    if (widthParentButton > 0) {
                        animationHide.setDuration(animationTime);
                        parentButton.startAnimation(animationHide);
                    }
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * With no attributes, createCustomLayout is skipped and only the defaults apply.
     */
    public MHintTextView(Context context) {
        super(context);
        createLayout(null);
    }


    public MHintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createLayout(attrs);
    }

    public MHintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createLayout(attrs);
    }

    private void createLayout(AttributeSet attrs) {
        Context context = getContext();
        // The input is built from this view's own attribute set, so standard TextView attributes
        // given in XML apply to the inner field.
        input = new TextView(context,attrs);
        // Forwarding input clicks means a click listener set on this view fires even though the
        // inner field receives the touch.
        input.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MHintTextView.this.performClick();
            }
        });
        input.setId(OSTools.generateViewId());
        display = new TextView(context);
        display.setId(OSTools.generateViewId());
        display.setMaxLines(1);
        display.setEllipsize(TextUtils.TruncateAt.END);
        bottomUp = AnimationUtils.loadAnimation(context, R.anim.txt_bottom_up);
        bottomDown = AnimationUtils.loadAnimation(context, R.anim.txt_bottom_down);
        // Weight 1 lets the input take whatever space parentButton leaves inside parent.
        inpuTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1);
        displayTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parent = new LinearLayout(getContext());
        LayoutParams parentFatherParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        parent.setLayoutParams(parentFatherParams);
        parent.setOrientation(VERTICAL);

        LayoutParams parentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        parentButton = new LinearLayout(getContext());
        parentButton.setOrientation(HORIZONTAL);
        parentButton.setLayoutParams(parentParams);
        parentButton.setVisibility(GONE);

        parent.addView(input);
        parent.addView(parentButton);

        input.setLayoutParams(inpuTextParams);
        display.setLayoutParams(displayTextParams);
        // The outer layout is always vertical, with the label first and then parent.
        setOrientation(VERTICAL);
        createDefaultLayout();
        if(attrs!=null)
            createCustomLayout(attrs);

        //One thing to have Keep in mind is that we will be calling the superclass methods for the parent since we are not reusing our class methods
        super.addView(display);
        super.addView(parent);
        // Overrides whatever visibility the attribute pass left, then shows the label again if the
        // input already has text, so a field inflated with text starts with its label up.
        // INVISIBLE keeps the label's space, so the input does not jump when the label appears.
        display.setVisibility(INVISIBLE);
        if (input.getText()!=null && input.getText().length()>0) {
            display.setVisibility(VISIBLE);
        }
    }

    /**
     * Base look applied before any XML values. Text is black and left-aligned; the text
     * appearances are skipped in the IDE preview. The label padding is in raw pixels: 5
     * horizontally and 2 vertically.
     */
    private void createDefaultLayout() {
        input.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        display.setGravity(Gravity.LEFT);
        display.setTextColor(Color.BLACK);
        input.setTextColor(Color.BLACK);
        Context context = getContext();
        if (!isInEditMode()) {
            input.setTextAppearance(context, android.R.attr.textAppearanceMedium);
            display.setTextAppearance(context, android.R.attr.textAppearanceSmall);
        }
        display.setPadding(5,2,5,2);
    }

    /**
     * Reads the FloatingLabel styleable plus a few platform attributes and pushes them through the
     * setters. Text sizes are read as plain integers, default 15, and applied as SP. Both
     * TypedArrays are recycled before the setters run, which is why every value is copied into a
     * local first.
     */
    private void createCustomLayout(AttributeSet attrs) {
        Context context = getContext();

        //Grab custom xml parameter in a container for parsing
        TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.FloatingLabel, 0, 0);
        String floatHint = attributesArray.getString(R.styleable.FloatingLabel_floatHintText);
        // The raw colours are also stored in the fields for later use by setError.
        ColorStateList floatHintTextColorFocused = originalFloatHintTextColorFocused=attributesArray.getColorStateList(R.styleable.FloatingLabel_floatHintTextColorFocused);
        ColorStateList floatHintTextColorUnFocused = originalfloatHintTextColorUnFocused=attributesArray.getColorStateList(R.styleable.FloatingLabel_floatHintTextColorUnFocused);
        int floatHintTextSize = attributesArray.getInt(R.styleable.FloatingLabel_floatHintTextSize, 15);
        String hintTypeFac = attributesArray.getString(R.styleable.FloatingLabel_floatHintTextTypeface);
        int hintTypeStyle = attributesArray.getInt(R.styleable.FloatingLabel_floatHintTextStyle, Typeface.NORMAL);
        int hintGravity = attributesArray.getInt(R.styleable.FloatingLabel_floatHintTextGravity, Gravity.LEFT);
        Drawable hintBackGround = attributesArray.getDrawable(R.styleable.FloatingLabel_floatHintTextBackground);
        String inputText = attributesArray.getString(R.styleable.FloatingLabel_textHintText);
        attributesArray.getString(R.styleable.FloatingLabel_sufixText);
        ColorStateList textColor = attributesArray.getColorStateList(R.styleable.FloatingLabel_textHintTextColor);
        int textSize = attributesArray.getInt(R.styleable.FloatingLabel_textHintTextSize, 15);
        String inputTypeFac = attributesArray.getString(R.styleable.FloatingLabel_textHintTextTypeface);
        int inputTypeStyle = attributesArray.getInt(R.styleable.FloatingLabel_textHintTextStyle, Typeface.NORMAL);
        int inputGravity = attributesArray.getInt(R.styleable.FloatingLabel_textHintTextGravity, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        attributesArray.getBoolean(R.styleable.FloatingLabel_allowNegative, false);
        Drawable inputBackGround = attributesArray.getDrawable(R.styleable.FloatingLabel_textHintTextBackground);


        // Values from this array are read back by index, following its order: 0 is maxLines, 2 is
        // lines and 5 is orientation.
        TypedArray styleableAttr = context.obtainStyledAttributes(attrs, new int[]{
                // Standard Android attr used by the EditText
                android.R.attr.maxLines,
                android.R.attr.ellipsize,
                android.R.attr.lines,
                android.R.attr.inputType,
                android.R.attr.text,
                android.R.attr.orientation
        });
        // -1 marks an absent attribute, so the input keeps its own line settings.
        int maxLines = styleableAttr.getInt(0, -1);
        if(maxLines>-1)
            input.setMaxLines(maxLines);
        int Lines = styleableAttr.getInt(2, -1);
        if (Lines > -1) {
            input.setLines(Lines);
        }
        input.setEllipsize(TextUtils.TruncateAt.END);
        // Without a maxLength attribute the filter allows Integer.MAX_VALUE characters, which is
        // in effect no limit; setFilters replaces any filters the input already had.
        int maxLength = attributesArray.getInt(R.styleable.FloatingLabel_maxLength, Integer.MAX_VALUE);
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        input.setFilters(FilterArray);

        // A missing orientation defaults to 0, the value of LinearLayout.HORIZONTAL, so whenever
        // attributes are present the input and button strip sit side by side unless XML says
        // vertical; the outer layout stays vertical.
        int orientation = styleableAttr.getInt(5,0);
        parent.setOrientation(orientation);
        parentButton.setOrientation(orientation);
        styleableAttr.recycle();

        attributesArray.getBoolean(R.styleable.FloatingLabel_floatHintTypePassword, false);
        attributesArray.recycle();



        setFloatHintText(floatHint);
        setFloatHintTextColor(getColorStateList(floatHintTextColorFocused,floatHintTextColorUnFocused));
        setFloatHintTextSize(floatHintTextSize);
        setFloatHintTypeFace(hintTypeFac, hintTypeStyle);
        setFloatHintGravity(hintGravity);
        setFloatHintTextBackGround(hintBackGround);
        // The float hint text also becomes the input's placeholder.
        setTextHint(floatHint);

        setTextColor(textColor);
        setTextSize(textSize);
        setTextTypeFace(inputTypeFac,inputTypeStyle);


        setTextGravity(inputGravity);
        // Null or empty text clears the input and hides the label.
        setText(inputText);
        if (input.getText()!=null && input.getText().length()>0)
            display.setVisibility(VISIBLE);

        setTextBackGround(inputBackGround);
        // Without a text background, the input falls back to R.drawable.txt_back.
        if(inputBackGround==null)
            input.setBackground(getContext().getResources().getDrawable(R.drawable.txt_back));

    }

    /**
     * Builds a two-entry list: the selected state gets the focused colour's default, and every
     * other state gets the unfocused one, with black and gray used when a source is null. The
     * empty state set matches any state, so it must stay last or it would shadow the selected
     * entry.
     */
    private ColorStateList getColorStateList(ColorStateList originalFloatHintTextColorFocused, ColorStateList originalfloatHintTextColorUnFocused) {
        int[][] states = new int[][]{
                new int[]{
                        android.R.attr.state_selected
                },
                new int[]{}
        };

        int[] colors = new int[]{
                originalFloatHintTextColorFocused != null ? originalFloatHintTextColorFocused.getDefaultColor() : Color.BLACK,
                originalfloatHintTextColorUnFocused != null ? originalfloatHintTextColorUnFocused.getDefaultColor() : Color.GRAY,
        };

        return new ColorStateList(states, colors);

    }

    private void setFloatHintGravity(int hintGravity) {
        display.setGravity(hintGravity);
    }

    /**
     * Loads the named font from assets. If that throws, for example on a missing asset, the label
     * falls back to the default family with the given style. A loaded asset font is applied
     * without the style, and in the IDE preview neither is set.
     */
    private void setFloatHintTypeFace(String hintTypeFac, int style) {
        try {
            if (!isInEditMode()) {
                Typeface type = Typeface.createFromAsset(getContext().getAssets(), hintTypeFac);
                display.setTypeface(type);
            }
        } catch (Exception e) {
            display.setTypeface(null, style);
        }
    }

    private void setFloatHintTextSize(int floatHintTextSize) {
        display.setTextSize(TypedValue.COMPLEX_UNIT_SP, floatHintTextSize);
    }

    private void setFloatHintTextColor(ColorStateList originalFloatHintTextColor) {
        if (originalFloatHintTextColor != null) {
            display.setTextColor(originalFloatHintTextColor);
        }
    }

    /**
     * Null leaves the current label text in place.
     */
    public void setFloatHintText(String floatHint) {
        if (floatHint != null)
            display.setText(floatHint);
    }

    private void setFloatHintTextBackGround(Drawable floatHintTextBackGround) {
        input.setBackgroundDrawable(floatHintTextBackGround);
    }
    private void setTextBackGround(Drawable floatHintTextBackGround) {
        input.setBackgroundDrawable(floatHintTextBackGround);
    }
    private void setTextGravity(int textGravity) {
        input.setGravity(textGravity);
    }

    /**
     * Same asset-or-style rule as setFloatHintTypeFace, applied to the input.
     */
    private void setTextTypeFace(String textTypeFac, int style) {
        try {
            if (!isInEditMode()) {
                Typeface type = Typeface.createFromAsset(getContext().getAssets(), textTypeFac);
                input.setTypeface(type);
            }
        } catch (Exception e) {
            input.setTypeface(null, style);
        }
    }

    private void setTextSize(int textSize) {
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    private void setTextColor(ColorStateList textColor) {

        if (textColor != null) {
            input.setTextColor(textColor);
        }
    }

    /**
     * Non-empty text fills the input and shows the label; null or empty text stores an empty
     * string and hides the label.
     */
    public void setText(String text) {
        if (text != null && text.length() > 0) {
            input.setText(text);
            showHint();
        } else {
            input.setText("");
            hideHint();
        }
    }

    /**
     * Same rule as the String overload, for any CharSequence.
     */
    public void setText(CharSequence text) {

        if (text != null && text.length() > 0) {
            input.setText(text);
            showHint();
        } else {
            input.setText("");
            hideHint();
        }
    }


    /**
     * Null clears the error, and the label then gets back the two-state colours rebuilt from the
     * XML originals, not any colour set since. A non-null error turns the label red.
     */
    public void setError(CharSequence text) {
        input.setError(text);
        if (input.getError() != null) {
            display.setTextColor(Color.RED);
        } else {
            display.setTextColor(getColorStateList(originalFloatHintTextColorFocused,originalfloatHintTextColorUnFocused));
        }
    }

    /**
     * Changes only the input's placeholder; null is ignored.
     */
    public void setTextHint(String hint) {

        if (hint != null) {
            input.setHint(hint);
        }
    }

    /**
     * Sets the same text as both placeholder and label, ignores null, and returns this so calls
     * can chain.
     */
    public MHintTextView initAllHintText(String hint) {
        if (hint != null) {
            input.setHint(hint);
            display.setText(hint);
        }

        return this;
    }

    /**
     * The visibility check makes repeated calls a no-op, so the rise animation plays only on the
     * change from hidden to shown.
     */
    private void showHint() {

        if (display.getVisibility() != VISIBLE) {
            display.setVisibility(VISIBLE);
            display.startAnimation(bottomUp);
        }
    }

    /**
     * Likewise plays the drop animation only on the change from shown to hidden.
     */
    private void hideHint() {

        if (display.getVisibility() != INVISIBLE) {
            display.setVisibility(INVISIBLE);
            display.startAnimation(bottomDown);
        }
    }

    public String getText() {
        return input.getText().toString();
    }

    /**
     * Text set directly on the returned field bypasses setText, so the label is not shown or
     * hidden for it.
     */
    public TextView getTextView() {
        return input;
    }


    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        input.getText();
        SavedState ss = new SavedState(superState);
        if (input.getText() instanceof Spanned) {
            ss.text = new SpannableStringBuilder(input.getText());
        } else {
            ss.text = input.getText().toString();
        }

        ss.error = input.getError();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());


        if (ss.text != null) {
            setText(ss.text.toString());
        }

        if (ss.error != null) {
            setError(ss.error);
        }
    }


    @Override
    public boolean isEnabled() {
        return this.input.isEnabled();
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        this.input.setEnabled(isEnabled);
    }

    /**
     * Parcel layout is super state, then text, then an int flag (1 if an error follows, 0 if not)
     * and the error. The Parcel constructor reads in the same order, so writer and reader must
     * change together.
     */
    public static class SavedState extends BaseSavedState {
        CharSequence text;
        CharSequence error;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            TextUtils.writeToParcel(text, out, flags);

            if (error == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                TextUtils.writeToParcel(error, out, flags);
            }
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel in) {
            super(in);
            text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);


            if (in.readInt() != 0) {
                error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            }
        }
    }


    /**
     * Shrinks parentButton from its cached width to 0 using width = widthParentButton × (1 −
     * progress); for example, 120px at progress 0.25 gives 90px. initialize fills the cache by
     * measuring first when it is still 0.
     */
    Animation animationShow =new Animation() {
        @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
            parentButton.getLayoutParams().width = (int) (widthParentButton * (1 - interpolatedTime));
            parentButton.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            if(widthParentButton<=0) {
                parentButton.measure(parentButton.getWidth(), parentButton.getHeight());
                widthParentButton = parentButton.getMeasuredWidth();
            }
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    };

    /**
     * Grows parentButton from 0 to its cached width using width = widthParentButton × progress;
     * for example, 120px at progress 0.5 gives 60px. It relies on dispatchKeyEventPreIme having
     * filled the cache before starting it.
     */
    Animation animationHide =new Animation() {
        @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
            parentButton.getLayoutParams().width = (int) (widthParentButton * (interpolatedTime));
            parentButton.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    };


    /**
     * Runs after each child is routed to parentButton: the input gets fresh params that fill the
     * height with weight 1, and the strip becomes visible.
     */
    void setInputLayoutParamWithChilds() {
        inpuTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1);
        input.setLayoutParams(inpuTextParams);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, (float) 0);
        params.setMargins(params.leftMargin - 14, params.topMargin, params.rightMargin, params.bottomMargin);
        parentButton.setVisibility(VISIBLE);
    }

    /**
     * Button and ImageView children, subclasses included, go into parentButton beside the input;
     * any other child is added to this outer layout after the label and parent. The other
     * overloads apply the same routing.
     */
    @Override
    public void addView(View child) {
        if ((child instanceof Button) || (child instanceof ImageView)) {
            parentButton.addView(child);
            setInputLayoutParamWithChilds();
        } else {
            super.addView(child);
        }

    }

    @Override
    public void addView(View child, int index) {
        if ((child instanceof Button) || (child instanceof ImageView)) {
            parentButton.addView(child,index);
            setInputLayoutParamWithChilds();
        } else {
            super.addView(child,index);
        }

    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if ((child instanceof Button) || (child instanceof ImageView)) {
            parentButton.addView(child,index, params);
            setInputLayoutParamWithChilds();
        } else {
            super.addView(child,index, params);
        }

    }

    /**
     * Layout inflation adds XML children through this overload, so buttons declared inside the
     * view in XML are routed as well.
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if ((child instanceof Button) || (child instanceof ImageView)) {
            parentButton.addView(child, params);
            setInputLayoutParamWithChilds();
        } else {
            super.addView(child, params);
        }

    }

    @Override
    public void addView(View child, int width, int height) {
        if ((child instanceof Button) || (child instanceof ImageView)) {
            parentButton.addView(child, width, height);
            setInputLayoutParamWithChilds();
        } else {
            super.addView(child, width, height);
        }
    }
}
