/*
 * Builds a vertical LinearLayout that holds a label over a horizontal row: the edit field, a
 * suffix and a container for buttons. createLayout, called from every constructor, builds these
 * views. A text watcher on the field shows or hides the label, strips line breaks, runs the
 * validators and forwards to one client watcher. Focus, the soft keyboard (seen by a global layout
 * listener registered while attached) and the back key shrink or grow the button container through
 * two animations. SavedState keeps text and error across restarts.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import quaravia.tools.OSTools;
import quaravia.tools.SimpleAnimationListener;

import overlay.quaravia.interfazUsuario.R;

/**
 * Floating-label field: an edit field whose hint shows above it while there is text, with an
 * optional suffix, a row of buttons that collapses while the keyboard is open, and validators.
 * S is the field's own class, which the chained setters return; E is the edit field inside, made
 * by createInput (MHintAutoCompleteTextView and MHintEditText).
 */
@SuppressWarnings({"unused", "unchecked"})
public abstract class MHintField<S extends MHintField<S, E>, E extends EditText>  extends LinearLayout implements android.view.View.OnFocusChangeListener {

    // Set per instance from the concrete class, so log lines of a subclass carry its own name.
    final String TAG = getClass().getSimpleName();
    /**
     * Duration in milliseconds of the button collapse and expand.
     */
    final int animationTime = 200;
    /**
     * 0 means the button container has not been measured yet.
     */
    int widthParentButton  = 0;
    /**
     * Bit flags for setValidator, combined with |.
     */
    public static final int VALIDATOR_EMAIL = 0x2;
    public static final int VALIDATOR_EMPTY = 0x1;
    public static final int VALIDATOR_NIF = 0x4;
    // bottomUp and bottomDown are the label's show and hide animations, loaded from anim resources
    // in createLayout and reused for every change.
    private Animation bottomUp;
    private Animation bottomDown;
    // inpuTextParams starts with wrap-content height and weight 1, so input takes the row's spare
    // width; setInputLayoutParamWithChilds replaces it with match-parent height once buttons
    // exist.
    private LayoutParams displayTextParams;
    private LayoutParams inpuTextParams;
    // input is the field, display the floating label, parentButton the button container and sufix
    // the text after the field; all four are made in createLayout.
    private E input;
    private TextView display;
    private LinearLayout parentButton;
    private TextView sufix;


    private TextWatcher userTextWatcher;
    // XML colors kept for the life of the view; getColorStateList turns them into the label's
    // selected and unselected colors again whenever setError clears an error.
    ColorStateList originalFloatHintTextColorFocused;
    ColorStateList originalfloatHintTextColorUnFocused;
    // The client's focus and editor listeners, kept here because the wrapper is itself the
    // listener on input and forwards to these.
    View.OnFocusChangeListener custom;
    TextView.OnEditorActionListener customOnEditorActionListener;
    /**
     * Collapses the button container: width goes from the cached widthParentButton to 0, e.g. 120
     * px at time 0, 60 px at 0.5 and 0 at the end. Elsewhere in the class a measured width of 0 is
     * read as "collapsed" and anything above 0 as "expanded".
     */
    Animation animationShow = new Animation(){
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            parentButton.getLayoutParams().width =  (int)(widthParentButton*(1-interpolatedTime));
            parentButton.requestLayout();
        }
        @Override
        public boolean willChangeBounds() {
            return true;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Caches the expanded width only on the first run. animationHide reads the same field,
            // so it can only grow the container back once this has run.
            if(widthParentButton <= 0){
                // Plain pixel sizes used as measure specs carry the UNSPECIFIED mode, so the
                // container reports the width its buttons want; that becomes the expanded width
                // for both animations.
                parentButton.measure(parentButton.getWidth(), parentButton.getHeight());
                widthParentButton = parentButton.getMeasuredWidth();
            }
        }
    };
    /**
     * Expands the container from 0 to widthParentButton. The final width stays that fixed pixel
     * value rather than WRAP_CONTENT.
     */
    Animation animationHide = new Animation(){
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // At time 0.5 with 120 px cached, the width is 60 px; while widthParentButton is still
            // 0, the container stays at width 0.
            parentButton.getLayoutParams().width =  (int)(widthParentButton*interpolatedTime);
            parentButton.requestLayout();
        }
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    };
    // Replaces the no-op default; the layout listener calls it without a null check, so null must
    // not be passed.
    public S setSoftKeyboardListener(SoftKeyboardListener softKeyboardListener){
        this.mSoftKeyboardListener = softKeyboardListener;
        return (S) this;
    }
    /**
     * A no-op default lets the layout listener call it without null checks.
     */
    SoftKeyboardListener mSoftKeyboardListener = new SoftKeyboardListener()
    {
        @Override
        public void shown(View v, int keyboardHeight, int keyboardY) {

        }

        @Override
        public void hidden() {
        }
    };
    // Last keyboard state seen by globalLayoutListener; onFocusChange reads it to decide whether
    // gaining focus collapses the buttons at once.
    boolean isSoftKeyboardOpened = false;
    /**
     * Detects the soft keyboard from the visible window frame. keypadHeight is the root height
     * minus the visible bottom. With a 2000 px root the keyboard counts as open above 300 px.
     */
    final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //r is filled with the area of the window that is still visible.
            getWindowVisibleDisplayFrame(r);
            // keypadHeight is the gap from the visible frame's bottom to the root's height; a 2000
            // px root with a visible bottom of 1200 gives 800, so the keyboard counts as open.
            int height  = getRootView().getHeight();
            int keypadHeight = height - r.bottom;

            Log.d(TAG, "keypadHeight = " + keypadHeight);

            if (keypadHeight > height * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                // Global layout fires on every layout pass. This flag makes shown() and hidden()
                // fire once per transition.
                if(isSoftKeyboardOpened)
                    return;
                isSoftKeyboardOpened = true;
                // keyboardY is the root height minus 110 dp in pixels, and it does not depend on
                // keypadHeight.
                mSoftKeyboardListener.shown(MHintField.this, keypadHeight, height - OSTools.fromDP2PX(MHintField.this.getContext(), 110));
                if(input.isFocused()){
                    // A measured width above 0 means the buttons are still expanded, so only then
                    // is a collapse started.
                    if(parentButton.getVisibility() == View.VISIBLE && parentButton.getMeasuredWidth() > 0){
                        // Keeps a collapse that is already running from restarting.
                        if(!animationShow.isInitialized() || animationShow.hasEnded()) {
                            animationShow.setDuration(animationTime);
                            parentButton.startAnimation(animationShow);
                        }
                    }
                }else{
                    // The keyboard opened for another view: buttons left collapsed are expanded
                    // again.
                    if(parentButton.getVisibility() == VISIBLE && parentButton.getMeasuredWidth() == 0){
                        animationHide.setDuration(animationTime);
                        parentButton.startAnimation(animationHide);
                        input.clearFocus();
                    }
                }
            } else {
                if(!isSoftKeyboardOpened)
                    return;
                isSoftKeyboardOpened = false;
                mSoftKeyboardListener.hidden();
                // Expands the buttons when the keyboard closed while they were collapsed.
                if(parentButton.getVisibility() == VISIBLE){
                    if(parentButton.getMeasuredWidth() == 0){
                        animationHide.setDuration(animationTime);
                        parentButton.startAnimation(animationHide);
                    }
                }
                // Closing the keyboard drops input focus. That calls onFocusChange(false), which
                // re-runs validation.
                if(input.isFocused())
                    input.clearFocus();
            }
        }
    };
    // Stores the listener instead of setting it on the wrapper: the wrapper's real listener, set
    // through super in createLayout, focuses input, and input's own click listener calls the
    // stored one.
    @Override
    public void setOnClickListener(OnClickListener customOnClickListener) {
        this.customOnClickListener = customOnClickListener;
    }
    /**
     * A no-op default lets input's click listener call it without null checks.
     */
    View.OnClickListener customOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    private final Handler sHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Validador> mValidadors = new ArrayList<Validador>();

    // Field initializers above, including both animations and the listeners, run before this body,
    // so they exist when createLayout wires them to the views.
    public MHintField(Context context) {
        super(context);
        // With no attributes only createDefaultLayout styles the views, and createCustomLayout is
        // skipped.
        createLayout(null);
    }

    public MHintField(Context context, AttributeSet attrs) {
        super(context, attrs);
        createLayout(attrs);
    }

    public MHintField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createLayout(attrs);
    }

    /**
     * The edit field inside, given the wrapper's XML attributes.
     */
    protected abstract E createInput(Context context, AttributeSet attrs);

    @Override
    public boolean dispatchKeyEventPreIme(final KeyEvent event)
    {
        Log.d(TAG, "dispatchKeyEventPreIme(" + event + ")");
        // Back pressed while the buttons are collapsed expands them. This runs before the IME, so
        // it still sees the back press that closes the keyboard. The event is passed on either
        // way.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK  && parentButton.getMeasuredWidth() == 0) { //intercept only back button
            KeyEvent.DispatcherState state = getKeyDispatcherState();

            // Acts only on the release of a tracked, uncancelled press, so one press expands once.
            if (state != null && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && state.isTracking(event))
            {
                // The width is measured here if no collapse has cached it yet; a result of 0, as
                // with an empty container, starts no animation.
                if (widthParentButton <= 0) {
                    parentButton.measure(parentButton.getWidth(), parentButton.getHeight());
                    widthParentButton = parentButton.getMeasuredWidth();
                }
                if (widthParentButton > 0) {
                    animationHide.setDuration(animationTime);
                    parentButton.startAnimation(animationHide);
                }
            }
        }

        return super.dispatchKeyEventPreIme(event);
    }
    // Order matters: input must exist before the default and XML styling write to it, and the text
    // watcher is added only after createCustomLayout, so the setText there runs without the
    // watcher.
    private void createLayout(AttributeSet attrs) {
        // super is used because setOnFocusChangeListener and setOnClickListener are overridden to
        // store client listeners. Focus given to the wrapper is handed on to input.
        super.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    input.requestFocus();
            }
        });
        setFocusable(true);
        setFocusableInTouchMode(true);
        Context context  = getContext();
        // input and sufix get the same XML attributes as the wrapper, so text attributes reach the
        // edit field. Compound drawables are removed from the suffix so they are not shown twice.
        input = createInput(context,attrs);
        sufix = new TextView(context,attrs);
        sufix.setCompoundDrawables(null, null, null, null);
        // Generated ids are unique, so several fields in one layout don't share ids for their
        // inner views.
        sufix.setId(OSTools.generateViewId());

        animationShow.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        input.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the field collapses expanded buttons at once, without waiting for the
                // layout listener to see the keyboard.
                if(parentButton.getVisibility() == VISIBLE && parentButton.getMeasuredWidth() > 0){
                    animationShow.setDuration(animationTime);
                    parentButton.startAnimation(animationShow);
                }
                // The client click listener receives the wrapper, not the inner field.
                customOnClickListener.onClick(MHintField.this);
            }
        });
        input.setId(OSTools.generateViewId());
        display =  new TextView(context);
        display.setId(OSTools.generateViewId());
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.requestFocus();
            }
        });

        // The label takes no focus or clicks, so a tap on it reaches the wrapper's click listener,
        // which focuses input.
        display.setFocusableInTouchMode(false);
        display.setFocusable(false);
        display.setClickable(false);
        display.setMaxLines(1);
        display.setEllipsize(TextUtils.TruncateAt.END);
        // The wrapper itself is input's focus listener, so onFocusChange below runs for focus
        // changes of input, not of the wrapper.
        input.setOnFocusChangeListener(this);
        bottomUp = AnimationUtils.loadAnimation(context,
                R.anim.txt_bottom_up);

        bottomDown = AnimationUtils.loadAnimation(context,
                R.anim.txt_bottom_down);

        inpuTextParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                1);

        displayTextParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        LinearLayout auxLayout = new LinearLayout(getContext());
        auxLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        auxLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Weight 0 with wrap content gives the button container only the width its buttons need,
        // while input's weight 1 takes the rest.
        LinearLayout.LayoutParams buttonLayoutParams =new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 0);
        parentButton =  new LinearLayout(getContext());
        parentButton.setOrientation(HORIZONTAL);
        parentButton.setLayoutParams(buttonLayoutParams);
        // GONE until a button is added; the keyboard, focus and click handlers check VISIBLE
        // first, so a field without buttons skips their animations.
        parentButton.setVisibility(GONE);
        LinearLayout.LayoutParams sufixLayout =new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 0);
        // A left margin of -14 px, down from the default 0, pulls the suffix over the right edge
        // of input.
        sufixLayout.setMargins(sufixLayout.leftMargin - 14,sufixLayout.topMargin,sufixLayout.rightMargin,sufixLayout.bottomMargin);
        sufix.setLayoutParams(sufixLayout);
        sufix.setVisibility(GONE);
        // Row order is input, suffix, buttons; auxLayout is a plain LinearLayout, so no button
        // routing applies to these adds.
        auxLayout.addView(input);
        auxLayout.addView(sufix);
        auxLayout.addView(parentButton);
        // Set after the add, so these params replace the defaults the row generated.
        input.setLayoutParams(inpuTextParams);
        display.setLayoutParams(displayTextParams);

        // Vertical orientation puts the floating label above the row holding input, suffix and
        // buttons.
        setOrientation(LinearLayout.VERTICAL);
        // Defaults are applied first so the XML attributes read in createCustomLayout override
        // them.
        createDefaultLayout();
        if(attrs != null)
            createCustomLayout(attrs);

        // super.addView bypasses the overridden addView methods, which route buttons into
        // parentButton.
        super.addView(display);
        super.addView(auxLayout);

        // INVISIBLE rather than GONE keeps the label's height, so the field does not shift when
        // the label appears.
        display.setVisibility(View.INVISIBLE);
        // Catches text that createInput or the attributes put into input before the watcher below
        // exists.
        if (input.getText() != null && input.getText().length() > 0) {
            display.setVisibility(View.VISIBLE);
        }
        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                // Label and suffix change only on the empty/non-empty transition. Validation and
                // the client watcher run on every change.
                if (input.getText().toString().length() > 0 && display.getVisibility() == View.INVISIBLE) {
                    showHint();
                    // An empty suffix stays GONE whatever input holds, so a field with no suffix
                    // text never shows one.
                    if(sufix.getText().length() > 0)
                        sufix.setVisibility(VISIBLE);
                } else if (input.getText().toString().length() == 0&& display.getVisibility() == View.VISIBLE) {
                    hideHint();
                    if(sufix.getText().length() > 0)
                        sufix.setVisibility(GONE);
                }
                validar();
                if (userTextWatcher != null) {
                    userTextWatcher.onTextChanged(s, start, before, count);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
                // The client's beforeTextChanged is forwarded as is; nothing else runs before a
                // change.
                if (userTextWatcher != null) {
                    userTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Strip line breaks from the text
                int length = s.length();
                // Walks backwards so removing a character does not shift positions not yet
                // checked; for "a\nb\n" it removes index 3, then index 1. Each replace re-enters
                // this watcher and may shorten the text, so positions past the end are skipped.
                for (int i = length; i > 0; i--) {
                    if (i <= s.length() && s.subSequence(i - 1, i).toString().equals("\n"))
                        s.replace(i - 1, i, "");
                }

                s.toString();
                // The client sees the text after its line breaks are removed.
                if (userTextWatcher != null) {
                    userTextWatcher.afterTextChanged(s);
                }
            }
        });
    }
    /**
     * Holds a single client watcher, and a new call replaces the previous one. Its callbacks run
     * after the label and validation updates.
     */
    public S addTextChangedListener(TextWatcher textWatcher) {
        this.userTextWatcher = textWatcher;
        return (S) this;
    }
    private void createDefaultLayout() {
        input.setGravity(Gravity.LEFT|Gravity.BOTTOM);
        display.setGravity(Gravity.LEFT);
        display.setTextColor(Color.BLACK);
        input.setTextColor(Color.BLACK);
        sufix.setTextColor(Color.BLACK);
        Context context  = this.getContext();
        // isInEditMode is true in the layout editor preview, where the text appearances are not
        // applied.
        if(!this.isInEditMode()) {
            input.setTextAppearance(context, android.R.attr.textAppearanceMedium);
            display.setTextAppearance(context, android.R.attr.textAppearanceSmall);
        }
        display.setPadding(5,2,5,2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on the root view's observer so it sees layout changes of the whole window.
        // Removal uses the same observer.
        getRootView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without removal, the root's observer would keep calling this field's listener after the
        // field leaves the window.
        getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }
    private void createCustomLayout(AttributeSet attrs)
    {
        // Reads FloatingLabel attributes from a and platform attributes from ta, then applies them
        // with the setters below; several of those write the same property of input, so the last
        // call wins.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FloatingLabel, 0, 0);
        String floatHintText = a.getString(R.styleable.FloatingLabel_floatHintText);
        originalFloatHintTextColorFocused = a.getColorStateList(R.styleable.FloatingLabel_floatHintTextColorFocused);
        originalfloatHintTextColorUnFocused = a.getColorStateList(R.styleable.FloatingLabel_floatHintTextColorUnFocused);
        // Sizes are read as plain integers and applied in sp, so the default 15 gives 15 sp.
        int floatHintTextSize = a.getInt(R.styleable.FloatingLabel_floatHintTextSize, 15);
        String floatHintFontName = a.getString(R.styleable.FloatingLabel_floatHintTextTypeface);

        int floatHintTypeFace = a.getInt(R.styleable.FloatingLabel_floatHintTextStyle, 0);
        // The label defaults to left gravity, and input to left and vertically centred.
        int floatHintGravity = a.getInt(R.styleable.FloatingLabel_floatHintTextGravity,Gravity.LEFT);
        Drawable floatHintTextBackGround = a.getDrawable(R.styleable.FloatingLabel_floatHintTextBackground);
        String textHintText = a.getString(R.styleable.FloatingLabel_textHintText);
        String sufixText = a.getString(R.styleable.FloatingLabel_sufixText);
        ColorStateList textHintTextColor = a.getColorStateList(R.styleable.FloatingLabel_textHintTextColor);
        int textHintTextSize = a.getInt(R.styleable.FloatingLabel_textHintTextSize, 15);
        String textHintFontName = a.getString(R.styleable.FloatingLabel_textHintTextTypeface);
        int textHintTypeFace = a.getInt(R.styleable.FloatingLabel_textHintTextStyle, 0);
        int textHintGravity = a.getInt(R.styleable.FloatingLabel_textHintTextGravity,Gravity.LEFT|Gravity.CENTER_VERTICAL);
        a.getBoolean(R.styleable.FloatingLabel_allowNegative, false);

        Drawable textHintTextBackGround = a.getDrawable(R.styleable.FloatingLabel_textHintTextBackground);


        // Returns the client's own result: with no client listener handled stays true and false is
        // returned; if the client returns true, handled becomes false and true is returned; if it
        // returns false, false is returned.
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = true;
                if(customOnEditorActionListener != null){
                    handled = ! customOnEditorActionListener.onEditorAction(v, actionId, event);
                }

                if(! handled)
                    return true;
                return ! handled;
            }
        });



        // -1 is the default without a validator attribute and clears the list, which is still
        // empty here; validation then runs against the field before its XML text is set.
        setValidator(a.getInt(R.styleable.FloatingLabel_validator, -1));



        // Platform attributes are read by their position in this array: 0 maxLines, 2 lines, 3
        // inputType. A value of -1 means the attribute is absent, and the field keeps its default.
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                new int[] {android.R.attr.maxLines, android.R.attr.ellipsize, android.R.attr.lines, android.R.attr.inputType, android.R.attr.text});


        int maxLines = ta.getInt(0, -1);


        if (maxLines > -1)
        {
            input.setMaxLines(maxLines);
        }


        int lines = ta.getInt(2, -1);


        if (lines > -1)
        {
            input.setLines(lines);
        }




        input.setEllipsize(TextUtils.TruncateAt.END);

        int inputType = ta.getInt(3, -1);

        // inputType replaces the type input had; without the attribute input keeps its default.
        if (inputType > -1)
        {
            input.setInputType(inputType);
        }
        // The default of Integer.MAX_VALUE sets no practical limit. setFilters replaces any
        // filters input already had.
        int maxlength = a.getInt(R.styleable.FloatingLabel_maxLength,Integer.MAX_VALUE);
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxlength);
        input.setFilters(FilterArray);

        // Values from both arrays must be read before each is recycled; a is still read after ta
        // is recycled.
        ta.recycle();

        boolean floatHintTypePassword = a.getBoolean(R.styleable.FloatingLabel_floatHintTypePassword, false);
        a.recycle();
        setFloatHintText(floatHintText);
        setFloatHintTextColor(getColorStateList(originalFloatHintTextColorFocused,originalfloatHintTextColorUnFocused));
        setFloatHintTextSize(floatHintTextSize);
        setFloatHintTypeFace(floatHintFontName, floatHintTypeFace);
        setFloatHintGravity(floatHintGravity);
        setFloatHintTextBackGround(floatHintTextBackGround);

        ////////////////////////
        // **** Text ******* //
        ///////////////////////
        setTextHint(floatHintText);
        setTextColor(textHintTextColor);
        setTextSize(textHintTextSize);
        setTextTypeFace(textHintFontName, textHintTypeFace);
        setTextGravity(textHintGravity);
        // textHintText becomes the initial text, not a hint; setText shows the label when it is
        // non-empty.
        setText(textHintText);
        sufix.setText(sufixText);
        // The suffix text is set after setText, so the watcher saw it empty and left the suffix
        // hidden. This check shows it when text is preset.
        if (input.getText() != null && input.getText().length() > 0) {
            display.setVisibility(View.VISIBLE);
            if(sufixText != null && sufixText.length() > 0)
                sufix.setVisibility(VISIBLE);
        }
        // setFloatHintTextBackGround also sets input's background, so this call decides the
        // result. With no XML background, txt_back is used for both input and sufix.
        setTextBackGround(textHintTextBackGround);
        if(textHintTextBackGround == null)
        {
            // Each view gets its own drawable from its own getDrawable call, so their states are
            // kept apart.
            Drawable bg = getContext().getResources().getDrawable(R.drawable.txt_back);
            input.setBackground(bg);
            sufix.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.txt_back));
        }
        // Only true changes anything; false leaves input's transformation as it was.
        setPassword(floatHintTypePassword);

    }
    /**
     * Validators run in insertion order, and only the first message is shown. With no validators,
     * any error is cleared.
     */
    private void validar() {
        if (mValidadors.size() == 0)   {
            setError(null);
            return;
        }
        for (Validador validador : mValidadors) {
            // Each result is set as the error, so a passing validator clears an earlier error
            // before the next one runs; with empty then email on the text abc, empty passes and
            // email's message is shown.
            setError(validador.isValid());
            if (getError() != null) {
                return;
            }
        }
    }
    /**
     * Builds a two-state list from the default colors only: selected (driven by
     * display.setSelected on focus) and everything else. Order matters, because the first matching
     * state wins and the empty set matches every state. Missing colors fall back to black and
     * gray.
     */
    private ColorStateList getColorStateList(ColorStateList focus, ColorStateList unFocused) {
        int [][]states = new int[][]
                {
                new int []{android.R.attr.state_selected },
                new int[]{}
                };
        int selectedColor = Color.BLACK;
        if(focus != null){
            selectedColor = focus.getDefaultColor();
        }
        int unSelectedColor = Color.GRAY;
        if(unFocused != null){
            unSelectedColor = unFocused.getDefaultColor();
        }
        int[] colors = new int[] {selectedColor, unSelectedColor};
        return new ColorStateList(states, colors);
    }

    private void setFloatHintGravity(int gravity)
    {
        display.setGravity(gravity);
    }
    /**
     * If the font asset can't be loaded, createFromAsset throws and the platform face with
     * textStyle is used instead. In the layout editor neither is applied.
     */
    private void setFloatHintTypeFace(String fontPath, int textStyle)
    {
        try {
            if(!this.isInEditMode()) {
                // A null fontPath, as when the attribute is absent, also ends in the catch, so the
                // XML text style applies.
                Typeface font = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                display.setTypeface(font);
            }
        } catch (Exception e) {
            display.setTypeface(null, textStyle);
        }
    }

    private void setFloatHintTextSize(int size)
    {
        // In sp, so the label follows the user's font size setting.
        display.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

    }

    private void setFloatHintTextColor(ColorStateList floatHintTextColor)
    {
        if (floatHintTextColor != null)
            display.setTextColor(floatHintTextColor);
    }

    public S setFloatHintText(String floatHintText)
    {
        // null keeps the current label text.
        if (floatHintText != null)
            display.setText(floatHintText);
        return (S) this;
    }

    private void setFloatHintTextBackGround(Drawable background)
    {
        input.setBackgroundDrawable(background);
    }

    private void setPassword(boolean floatHintTypePassword)
    {

        if (floatHintTypePassword)
        {
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
    private void setTextBackGround(Drawable background)
    {
        input.setBackgroundDrawable(background);
    }
    private void setTextGravity(int gravity)
    {
        // Both share gravity so the suffix lines up with the text.
        input.setGravity(gravity);
        sufix.setGravity(gravity);
    }
    private void setTextTypeFace(String fontPath, int textStyle)
    {
        try {
            if(!this.isInEditMode()) {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                input.setTypeface(font);
                sufix.setTypeface(font);
            }
        } catch (Exception e) {
            input.setTypeface(null, textStyle);
            sufix.setTypeface(null, textStyle);
        }
    }
    private void setTextSize(int size)
    {
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        sufix.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
    private void setTextColor(ColorStateList textColor)
    {
        if(textColor != null)
        {
            input.setTextColor(textColor);
            sufix.setTextColor(textColor);
        }
    }
    /**
     * Empty or null text clears the field and hides the label. The text watcher then also re-runs
     * validation.
     */
    public void setText(String text)
    {
        if (text != null && text.length() > 0) {
            input.setText(text);
            // Before the watcher is added in createLayout, this call is what shows the label;
            // afterwards the watcher has already shown it, and the guard in showHint makes this
            // call do nothing.
            showHint();
        } else {
            input.setText("");
            hideHint();
        }
    }
    public void setText(CharSequence text)
    {
        if (text != null && text.length() > 0) {
            input.setText(text);
            showHint();
        } else {
            input.setText("");
            hideHint();
        }
    }
    /**
     * An error turns the label red. Clearing it restores the focus-dependent colors.
     */
    public void setError(CharSequence s){
        // input.setError shows the platform error icon and popup; the label's color then follows
        // whether an error is now set.
        input.setError(s);

        if(input.getError() != null)
            display.setTextColor(Color.RED);
        else
            setFloatHintTextColor(getColorStateList(originalFloatHintTextColorFocused, originalfloatHintTextColorUnFocused));
    }
    public S setTextHint(String t) {
        // Only input's hint changes; null keeps the current one.
        if(t != null)
            input.setHint(t);
        return (S) this;
    }
    // The same text goes to input's hint and to the label, so the label repeats the hint once text
    // is typed.
    public S initAllHintText(String allhint){
        if(allhint != null) {
            input.setHint(allhint);
            display.setText(allhint);
        }
        return (S) this;
    }
    /**
     * The guard keeps the animation from restarting when visibility does not change.
     */
    private void showHint() {
        // bottomUp plays on each change from hidden to shown, and INVISIBLE is the hidden state
        // throughout the class.
        if (display.getVisibility() != View.VISIBLE) {
            display.setVisibility(View.VISIBLE);
            display.startAnimation(bottomUp);
        }
    }
    private void hideHint() {
        if (display.getVisibility() != View.INVISIBLE) {
            display.setVisibility(View.INVISIBLE);
            display.startAnimation(bottomDown);
        }
    }
    /**
     * Losing focus clears the error and then re-validates below, so a bad value is flagged when
     * leaving the field. On gaining focus, buttons collapse here only if the keyboard is already
     * open; otherwise the layout listener collapses them when it opens.
     */
    @Override
    public void onFocusChange(final View input, boolean hasFocus) {
        if(!hasFocus){
            setError(null);
            if(parentButton.getVisibility() == VISIBLE){
                if(parentButton.getMeasuredWidth() == 0){
                    animationHide.setDuration(animationTime);
                    parentButton.startAnimation(animationHide);
                }
            }
        }else{
            if(parentButton.getVisibility() == VISIBLE && parentButton.getMeasuredWidth() > 0){
                if(isSoftKeyboardOpened) {
                    animationShow.setDuration(animationTime);
                    parentButton.startAnimation(animationShow);
                }
            }
        }
        // Selected drives the state_selected entry of the label's colors, so the label shows the
        // focused color only while input has focus.
        display.setSelected(hasFocus);
        validar();
        // The client listener receives the wrapper, not the inner field.
        if(custom != null)
            custom.onFocusChange(this, hasFocus);
    }

    public String getText(){
        // Returns the text as a String, without spans.
        return input.getText().toString();
    }

    // Listeners set directly on the returned field replace the wrapper's own focus, click and
    // editor-action listeners, so client code should use the wrapper's setters for those.
    public E getEditText(){
        return input;
    }
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l){
        // Stored for onFocusChange, which calls it with the wrapper; the wrapper's own focus
        // listener, set in createLayout, stays in place.
        this.custom = l;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The platform saves this state only when the wrapper has an id.
        Parcelable superState = super.onSaveInstanceState();

        Editable text = input.getText();

        SavedState ss = new SavedState(superState);

        if (text instanceof Spanned) {
            // A copy is saved, so later edits to input don't change the saved text.
            ss.text = new SpannableStringBuilder(input.getText());
        } else {
            ss.text = input.getText().toString();
        }
        // Saved so that an error shown before the restart comes back.
        ss.error = input.getError();

        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States from elsewhere are passed to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Text is restored before the error. setText runs validation through the watcher, which
        // would overwrite an error restored earlier.
        if (ss.text != null)
            setText(ss.text.toString());
        if(ss.error != null)
            setError(ss.error);
    }
    // Carries text and error next to the LinearLayout state that BaseSavedState keeps.
    public static class SavedState extends BaseSavedState {
        CharSequence text;
        CharSequence error;
        SavedState(Parcelable superState) {
            super(superState);
        }
        /**
         * Write order is text, a 0/1 flag, then the error if the flag is 1. SavedState(Parcel)
         * reads in the same order.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            TextUtils.writeToParcel(text, out, flags);
            if(error == null)
                out.writeInt(0);
            else{
                out.writeInt(1);
                TextUtils.writeToParcel(error, out, flags);
            }
        }

        /**
         * Used by the platform to rebuild the state from a parcel through the private constructor
         * below.
         */
        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
                    @Override
                    public MHintField.SavedState createFromParcel(Parcel in) {
                        return new MHintField.SavedState(in);
                    }
                    @Override
                    public MHintField.SavedState[] newArray(int size) {
                        return new MHintField.SavedState[size];
                    }
        };
        private SavedState(Parcel in) {
            super(in);
            text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            int isNull = in.readInt();
            if(isNull != 0){
                error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            }
        }
    }
    public interface OnFloatingLableFocusChangeListener
    {
        void onFocusChange(View v, boolean hasFocus);
    }
    // shown receives this field, the keyboard height in pixels and a y position computed by
    // globalLayoutListener; each method fires once per keyboard transition.
    public interface SoftKeyboardListener
    {
        void hidden();

        void shown(View v, int keyboardHeight, int keyboardY);
    }
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener){
        // The forwarding editor listener is installed only in createCustomLayout, so a field built
        // without attributes never calls this listener.
        this.customOnEditorActionListener = listener;
    }
    public interface Validador
    {
        /**
         * Returns the message to show, or null when the text passes.
         */
        String isValid();

    }
    // The validators are inner classes so they can read this field's input; whitespace-only text
    // counts as filled, since only length 0 fails.
    class ValidarVacio implements Validador
    {
        @Override
        public String isValid() {
            String contenido = input.getText().toString();
            if (contenido.length() == 0) {
                return "El campo es obligatorio";
            }
            return null;
        }
    }
    class ValidarNif implements Validador
    {
        @Override
        public String isValid() {

            return null;
        }
    }
    class ValidarEmail implements Validador
    {

        @Override
        public String isValid() {
            String text = input.getText().toString();
            // Empty text passes here; VALIDATOR_EMPTY is what makes the field required.
            if (text.length() == 0) {
                return null;
            }else{
                int len = text.length();
                int arroba = 0;
                // Any character in the list below rejects the text at once; '@' is only counted.
                for(int x = 0; x < len ; x++){
                    switch (text.charAt(x)) {
                    case '@':
                        arroba++;
                        break;
                    case ',':
                    case ':':
                    case ' ':
                    case ';':
                    case '\\':
                    case '/':
                    case '&':
                    case '!':
                    case '"':
                    case '·':
                    case '#':
                    case '|':
                    case '$':
                    case '%':
                    case '(':
                    case ')':
                    case '=':
                    case '?':
                    case '\'':
                    case '¿':
                    case '¡':
                    case '*':
                    case '^':
                    case 'Ç':
                    case '{':
                    case '}':
                    return "El email no es válido";
                    }
                }
                if(arroba > 1 || text.contains("..") || text.contains("@.") || text.contains(".@") || text.indexOf("@") <= 0 || text.indexOf(".") <= 0 || text.indexOf(".") + 2 >= text.length()){
                    return "El email no es válido";
                }

            }
            return null;
        }
    }

    /**
     * input is null until createLayout has run.
     */
    public CharSequence getError(){
        return input == null ? null : input.getError();
    }
    /**
     * Flags add validators in the order empty, email, NIF; for example, 3 adds empty then email.
     * Repeated calls add more validators rather than replace them, and only -1 clears the list.
     * Validation runs at once.
     */
    public void setValidator(int flags){

        if(flags != -1){
            // A value of 0 adds nothing but still re-validates.
            if((flags & VALIDATOR_EMPTY) == VALIDATOR_EMPTY){
                mValidadors.add(new ValidarVacio());
            }
            if((flags & VALIDATOR_EMAIL) == VALIDATOR_EMAIL){
                mValidadors.add(new ValidarEmail());
            }
            if((flags & VALIDATOR_NIF) == VALIDATOR_NIF){
                mValidadors.add(new ValidarNif());
            }
        }else{
            mValidadors.clear();
        }
        validar();
    }
    /**
     * The enabled state lives on input only; the wrapper's own flag is never changed.
     */
    @Override
	public boolean isEnabled() {
		return input.isEnabled();
	}
	@Override
	public void setEnabled(boolean enabled) {
		// Only input is disabled; the label, suffix and buttons keep their state.
		input.setEnabled(enabled);
	}

	/**
	 * Once buttons exist, input and suffix fill the row's height and the button container becomes
	 * visible.
	 */
	void setInputLayoutParamWithChilds(){
        inpuTextParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1);
        input.setLayoutParams(inpuTextParams);
        LinearLayout.LayoutParams sufixLayout =new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, 0);
        // The same -14 px left margin as in createLayout, now with match-parent height.
        sufixLayout.setMargins(sufixLayout.leftMargin - 14,sufixLayout.topMargin,sufixLayout.rightMargin,sufixLayout.bottomMargin);
        sufix.setLayoutParams(sufixLayout);
        parentButton.setVisibility(VISIBLE);
    }

    /**
     * Buttons, ImageViews and views tagged "X", including children inflated from XML, go into the
     * button container at the end of the input row. Any other view is added to the wrapper itself.
     */
    @Override
    public void addView(View child) {
        // The tag X lets any view, such as a TextView, join the buttons; each routed child calls
        // setInputLayoutParamWithChilds again, which rebuilds the same params each time.
        if(child instanceof Button || child instanceof ImageView ||(child.getTag() != null && child.getTag().toString().equals("X")) ){
            parentButton.addView(child);
            setInputLayoutParamWithChilds();
        }
        else
            super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if(child instanceof Button || child instanceof ImageView ||(child.getTag() != null && child.getTag().toString().equals("X")) ){
            parentButton.addView(child,index);
            setInputLayoutParamWithChilds();
        }
        else
            super.addView(child,index);

    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if(child instanceof Button || child instanceof ImageView||(child.getTag() != null && child.getTag().toString().equals("X")) ){
            // The given params go to the button container, a horizontal LinearLayout.
            parentButton.addView(child,index,params);
            setInputLayoutParamWithChilds();
        }
        else
            super.addView(child,index,params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if(child instanceof Button || child instanceof ImageView||(child.getTag() != null && child.getTag().toString().equals("X")) ){
            parentButton.addView(child,params);
            setInputLayoutParamWithChilds();
        }
        else
            super.addView(child,params);
    }

    @Override
    public void addView(View child, int width, int height) {
        if(child instanceof Button || child instanceof ImageView||(child.getTag() != null && child.getTag().toString().equals("X")) ){
            parentButton.addView(child, width, height);
            setInputLayoutParamWithChilds();
        }
        else
            super.addView(child, width, height);
    }

    /**
     * Every key event sent to the wrapper goes to input, whatever holds focus inside.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return input.dispatchKeyEvent(event);
    }

    public void setSelection(int lenght) {
        // A position past the end of input's text throws IndexOutOfBoundsException.
        input.setSelection(lenght);
    }

    public int getSelectionEnd() {
        return input.getSelectionEnd();
    }

    public void setImeOptions(int defaultEditorIme) {
        // Sets the IME action on input; it reaches the client's editor listener only for fields
        // built with attributes.
        input.setImeOptions(defaultEditorIme);
    }
}
