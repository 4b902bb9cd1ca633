/*
 * Builds a dropdown field with a floating label: a TextView label sits above a Spinner, and a
 * hidden single-line AutoCompleteTextView beside the spinner takes focus and shows errors for it.
 * Gaining focus on that hidden box opens the spinner, and losing it runs the validators, whose
 * first message is shown through the hidden box while the label turns red. Selecting an item at or
 * above firtElemetShowHint reveals the label with an animation, and a lower position hides it.
 * Selected position and error text survive a saved/restored instance state, and fill loads
 * code/description pairs from an SQL query into the spinner.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import quaravia.baseDatos.DbService;
import quaravia.maestros.CodigoDescrip;
import quaravia.maestros.CodigoDescripAdapter;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.OSTools;
import quaravia.tools.dbtools.DataTable;

import overlay.quaravia.interfazUsuario.R;

public class MHintSpinner extends LinearLayout {
    // this is the text box which is hidden and in place of that a label is shown
    // when items are selected in Spinner

    // default animation objects for bottom elements
    private Animation bottomUp;
    private Animation bottomDown;

    /**
     * Placement of the hidden box inside the inner RelativeLayout, aligned to the right edge of
     * the parent and of the spinner.
     */
    private RelativeLayout.LayoutParams dummyTextParams;
    private LayoutParams inpuTextParams;
    private LayoutParams displayTextParams;
    private TextView display;
    private Spinner input;
    private AutoCompleteTextView dummyTextBox;
    /**
     * Never assigned or read in this class; focus events go out through custom instead.
     */
    private OnFloatingLableFocusChangeListener focusChangeListener;

    public interface OnFloatingLableFocusChangeListener {

        void onFocusChange(View v, boolean hasFocus);
    }

    /**
     * Listener given to setOnFocusChangeListener; it is called from the hidden box's focus
     * listener with this layout as the view, not the hidden box.
     */
    View.OnFocusChangeListener custom;

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        this.customOnEditorActionListener = l;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

    }

    public MHintSpinner(Context context) {
        super(context);
        createLayout(null);
    }

    public MHintSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createLayout(attrs);
    }

    public MHintSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        createLayout(attrs);
    }

    /*********************
     * Manejo de ENTER para lanzar evento
     *************************/

    TextView.OnEditorActionListener customOnEditorActionListener;


    /*********************
     * Declaracion e Inicializacion de variables
     *************************/

    private void createLayout(AttributeSet attrs) {

        this.setScrollContainer(false);
        Context context = getContext();
        this.input = new Spinner(context, attrs);
        this.input.setId(OSTools.generateViewId());
        this.display = new TextView(context);
        this.display.setId(OSTools.generateViewId());

        // Tapping the layout routes focus to the hidden box, whose focus listener then opens the
        // spinner. Focusability is turned off again so the box can't be reached by normal focus
        // navigation afterwards.
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // briefly make the hidden box focusable so it can take focus
                MHintSpinner.this.dummyTextBox.setFocusable(true);
                MHintSpinner.this.dummyTextBox.setFocusableInTouchMode(true);
                MHintSpinner.this.dummyTextBox.requestFocus();
                MHintSpinner.this.dummyTextBox.setFocusable(false);
                MHintSpinner.this.dummyTextBox.setFocusableInTouchMode(false);
            }
        });


        // Returning false lets the spinner still handle the touch itself; on release, focus moves
        // to the hidden box so the focus-loss validation runs later.
        this.input.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dummyTextBox.requestFocus();
                }
                return false;
            }
        });

        // Built with the same XML attributes as the spinner, so attributes meant for the whole
        // control also reach this text box.
        this.dummyTextBox = new AutoCompleteTextView(context, attrs);
        this.dummyTextBox.setId(OSTools.generateViewId());
        this.dummyTextBox.setText("");
        this.dummyTextBox.setMaxLines(1);
        // Gives the soft keyboard a Next action, which is forwarded through the editor-action
        // listener below.
        this.dummyTextBox.setImeOptions(EditorInfo.IME_ACTION_NEXT);


        this.dummyTextBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // While avoidFocusOpen is true, focus changes neither open the spinner,
                    // validate nor reach the external listener.
                    if (avoidFocusOpen)
                        return;


                    if (hasFocus) {
                        MHintSpinner.this.input.performClick();
                    } else {
                        validar();
                    }


                    // Any exception from opening, validating or the external listener is
                    // swallowed, so focus changes never crash the view.
                    if (custom != null)
                        MHintSpinner.this.custom.onFocusChange(MHintSpinner.this,
                                hasFocus);
                } catch (Exception e) {

                }
            }
        });
        this.dummyTextBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // the hidden box must always stay empty
                if (dummyTextBox.getText().length() > 0) {
                    // Keeps the hidden box empty so it only carries focus and errors. Clearing the
                    // text calls this method again, but the length is then 0, so the recursion
                    // stops after one step.
                    dummyTextBox.setText("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.dummyTextBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Passes the hidden box, not this layout, as the view to the external listener;
                // without one, the default action handling goes on.
                if (customOnEditorActionListener != null)
                    return customOnEditorActionListener.onEditorAction(
                            dummyTextBox, actionId, event);

                return false;
            }
        });


        this.bottomUp = AnimationUtils.loadAnimation(context,
                R.anim.txt_bottom_up);
        this.bottomDown = AnimationUtils.loadAnimation(context,
                R.anim.txt_bottom_down);

        this.inpuTextParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.displayTextParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A negative bottom margin of 8 dp pulls the spinner up under the label.
        this.displayTextParams.setMargins(0, 0, 0, -Sistema.dpToPx(8));
        this.dummyTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.dummyTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.dummyTextParams.addRule(RelativeLayout.ALIGN_RIGHT, input.getId());
        this.dummyTextBox.setPadding(0, 0, 7, 0);
        this.input.setLayoutParams(this.inpuTextParams);
        this.display.setLayoutParams(this.displayTextParams);
        this.dummyTextBox.setLayoutParams(this.dummyTextParams);
        this.dummyTextBox.setEnabled(true);
        this.dummyTextBox.setBackground(null);
        setOrientation(LinearLayout.VERTICAL);

        // Defaults go first so that XML attributes applied next can override them.
        createDefaultLayout();
        if (attrs != null)
            createCustomLayout(attrs);

        this.addView(display);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());

        LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mParams.setMargins(0, 0, 0, 0);
        relativeLayout.setPadding(0, 0, 0, 0);
        relativeLayout.setLayoutParams(mParams);

        // The hidden box is added before the spinner, so the spinner is drawn above it in the
        // RelativeLayout.
        relativeLayout.addView(dummyTextBox);
        relativeLayout.addView(this.input);
        relativeLayout.setScrollContainer(false);
        this.addView(relativeLayout);

        // initially hide the hint
        this.display.setVisibility(View.INVISIBLE);

        this.input.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Skips the first selection callback, which the spinner sends for its initial
            // selection, so that first callback neither changes the label, validates nor notifies
            // the external listener.
            protected boolean inhibit_spinner = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (inhibit_spinner) {
                    inhibit_spinner = false;
                    return;
                }

                // Example: with firtElemetShowHint = 1, picking position 0 hides the label and
                // position 2 shows it; with the default 0, every selection shows it.
                if (position >= firtElemetShowHint)
                    showHint();
                else
                    hideHint();
                validar();
                // The external listener receives this layout as the view instead of the spinner's
                // item view.
                if (customOnItemSelectedListener != null)
                    customOnItemSelectedListener.onItemSelected(parent, (View) MHintSpinner.this, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Clearing the selection hides the label without running the validators.
                hideHint();
                if (customOnItemSelectedListener != null)
                    customOnItemSelectedListener.onNothingSelected(parent);
            }
        });

    }



    /**
     * Applies validators in list order and keeps the first non-null message as the error; each
     * call overwrites the previous error. With no validators the error is cleared. Example: one
     * empty check and position 0 gives its message, position 3 gives null.
     */
    private void validar() {
        if (mValidadors.size() == 0)
            setError(null);
        else {
            for (Validador validador : mValidadors) {
                setError(validador.isValid());
                if (getError() != null)
                    break;
            }
        }

    }

    AdapterView.OnItemSelectedListener customOnItemSelectedListener;

    /**
     * Stored rather than set on the spinner, because the internal listener above must run first
     * and then forwards to this one.
     */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
        customOnItemSelectedListener = itemSelectedListener;
    }

    final String TAG = this.getClass().getSimpleName();

    /*********************
     * Crea el Layout por defecto
     *************************/

    private void createDefaultLayout() {
        // Label defaults: left-aligned black text with small padding, used when no XML attributes
        // are given.
        this.display.setGravity(Gravity.LEFT);
        this.display.setTextColor(Color.BLACK);

        Context context = getContext();

        if (!isInEditMode()) {
            this.display.setTextAppearance(context,
                    android.R.attr.textAppearanceSmall);
        }
        this.display.setPadding(5, 2, 5, 2);
    }

    ColorStateList originalFloatHintTextColorFocused;
    ColorStateList originalfloatHintTextColorUnFocused;
    /**
     * Lowest spinner position for which a selection shows the label; read on every selection and
     * on state restore.
     */
    public int firtElemetShowHint = 0;

    /**
     * Public flag checked by the hidden box's focus listener to stop focus from opening the
     * spinner and validating.
     */
    public boolean avoidFocusOpen = false;

    /*********************
     * Crea el Layout desde el .xml
     *************************/
    private void createCustomLayout(AttributeSet attrs) {

        // pull out all FloatingLabel attributes and map them to our variables
        Context context = getContext();
        // Reads the FloatingLabel styleable; size defaults to 15 sp, style to 0, gravity to LEFT
        // and validator to -1, which clears the validator list.
        TypedArray attrArray = context.obtainStyledAttributes(attrs,
                R.styleable.FloatingLabel, 0, 0);
        String text = attrArray
                .getString(R.styleable.FloatingLabel_floatHintText);
        ColorStateList floatHintTextColor = attrArray
                .getColorStateList(R.styleable.FloatingLabel_floatHintTextColorFocused);
        // Both colour lists are kept so setError can restore the label colour after an error is
        // cleared.
        originalFloatHintTextColorFocused = floatHintTextColor;
        ColorStateList noCompletionTextColor = attrArray
                .getColorStateList(R.styleable.FloatingLabel_floatHintTextColorUnFocused);
        originalfloatHintTextColorUnFocused = noCompletionTextColor;


        int floatHintTextSize = attrArray.getInt(
                R.styleable.FloatingLabel_floatHintTextSize, 15);

        String floatHintTypeFace = attrArray
                .getString(R.styleable.FloatingLabel_floatHintTextTypeface);
        int floatHintTextStyle = attrArray.getInt(
                R.styleable.FloatingLabel_floatHintTextStyle, 0);
        int floatHintTextGravity = attrArray.getInt(
                R.styleable.FloatingLabel_floatHintTextGravity,
                Gravity.LEFT);
        Drawable floatHintTextBackground = attrArray
                .getDrawable(R.styleable.FloatingLabel_floatHintTextBackground);
        setValidator(attrArray.getInt(R.styleable.FloatingLabel_validator, -1));

        attrArray.getString(R.styleable.FloatingLabel_textHintText);
        attrArray.getColorStateList(R.styleable.FloatingLabel_textHintTextColor);
        attrArray.getInt(R.styleable.FloatingLabel_textHintTextSize, 15);

        attrArray.getString(R.styleable.FloatingLabel_textHintTextTypeface);
        attrArray.getInt(R.styleable.FloatingLabel_textHintTextStyle, 0);
        int itemTextGravity = attrArray.getInt(
                R.styleable.FloatingLabel_textHintTextGravity, Gravity.LEFT);
        Drawable itemTextBackground = attrArray
                .getDrawable(R.styleable.FloatingLabel_textHintTextBackground);

        TypedArray textAttrArray = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.maxLines, android.R.attr.ellipsize,
                        android.R.attr.lines, android.R.attr.inputType});

        textAttrArray.recycle();
        // Values are copied out above before both arrays are recycled, because a TypedArray must
        // not be read after recycle.
        attrArray.recycle();

        setFloatHintText(text);

        setFloatHintTextColor(getColorStateList(floatHintTextColor,
                noCompletionTextColor));
        setFloatHintTextSize(floatHintTextSize);
        setFloatHintTypeFace(floatHintTypeFace, floatHintTextStyle);
        setFloatHintGravity(floatHintTextGravity);
        // This and setTextBackGround both set the spinner background, so the later item background
        // wins; when it is null the cb_back drawable is used.
        setFloatHintTextBackGround(floatHintTextBackground);

        setTextGravity(itemTextGravity);
        setTextBackGround(itemTextBackground);

        if (itemTextBackground == null) {
            input.setBackground(getContext().getResources().getDrawable(R.drawable.cb_back));
        }

    }

    /**
     * Shows the label when the adapter has rows; an empty or null adapter leaves the label as it
     * was.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.input.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 0)
            showHint();
    }

    public SpinnerAdapter getAdapter() {
        return this.input.getAdapter();
    }

    /*
     * based on which color state is applicable to the focused state of the view
     * create the colors accordingly.
     */
    private ColorStateList getColorStateList(ColorStateList focusedState,
                                             ColorStateList unFocusedState) {
        // Builds a two-state list: the first entry matches the selected state, and the empty state
        // set matches everything else. Only each input's default colour is used. Example: focused
        // null and unfocused red give black when selected, red otherwise; both null give black and
        // gray.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        int[] colors = new int[2];
        if (null != focusedState) {
            colors[0] = focusedState.getDefaultColor();
        } else {
            colors[0] = Color.BLACK;
        }

        if (null != unFocusedState) {
            colors[1] = unFocusedState.getDefaultColor();
        } else {
            colors[1] = Color.GRAY;
        }

        return new ColorStateList(states, colors);
    }

    /**
     * @param labelGravity the gravity of the hint label
     */
    private void setFloatHintGravity(int labelGravity) {
        this.display.setGravity(labelGravity);
    }

    /**
     * @param buttonTypeFace  asset path of the hint typeface
     * @param buttonTextStyle style used when the typeface can't be loaded
     */
    private void setFloatHintTypeFace(String buttonTypeFace, int buttonTextStyle) {
        // In edit mode nothing is loaded. If loading the asset typeface fails for any reason, the
        // default family is used with the given style.
        try {
            if (!isInEditMode()) {
                Typeface typeFace = Typeface.createFromAsset(getContext()
                        .getAssets(), buttonTypeFace);
                this.display.setTypeface(typeFace);
            }
        } catch (Exception e) {
            this.display.setTypeface(null, buttonTextStyle);
        }
    }

    /**
     * @param buttonTextSize the hint text size in sp
     */
    private void setFloatHintTextSize(int buttonTextSize) {
        // The integer read from XML is taken as scaled pixels.
        this.display.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                (float) buttonTextSize);
    }

    /**
     * @param buttonTextColor the hint text color; ignored when null
     */
    private void setFloatHintTextColor(ColorStateList buttonTextColor) {

        if (null != buttonTextColor)
            this.display.setTextColor(buttonTextColor);
    }

    /**
     * Sets the hint text. In edit mode it is also shown as the only spinner item.
     *
     * @param buttonText the hint text. When null, the label keeps its text.
     */
    public void setFloatHintText(String buttonText) {

        // In the layout editor the text is also added as the only spinner item, so the preview
        // shows it.
        if (isInEditMode()) {
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
                    this.getContext(), android.R.layout.simple_spinner_item);
            adapter.add(buttonText);
            setAdapter(adapter);
        }
        if (buttonText != null) {
            this.display.setText(buttonText);
        }
    }

    /**
     * @param buttonTextBackground the spinner background
     */
    private void setFloatHintTextBackGround(Drawable buttonTextBackground) {
        this.input.setBackgroundDrawable(buttonTextBackground);
    }

    private void setTextBackGround(Drawable buttonTextBackground) {
        this.input.setBackgroundDrawable(buttonTextBackground);
    }

    private void setTextGravity(int textGravity) {
        this.input.setGravity(textGravity);
    }

    public void showHint() {
        // Acts only on a change of visibility, so the animation isn't replayed and the adapter
        // isn't refreshed again when the label is already shown.
        if (this.display.getVisibility() != View.VISIBLE) {
            this.display.setVisibility(View.VISIBLE);
            this.display.startAnimation(bottomUp);
            // For a DataTable adapter, showing the label switches rows to the dropdown item
            // layout; hideHint switches them back to the small item layout. notifyDataSetChanged
            // redraws them with the new layout.
            if (this.input.getAdapter() != null && this.input.getAdapter() instanceof DataTable) {

                DataTable adapter = (DataTable) this.input.getAdapter();
                adapter.setDefaultRowLayout(R.layout.simple_spinner_dropdown_item);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void hideHint() {
        if (this.display.getVisibility() != View.INVISIBLE) {
            this.display.setVisibility(View.INVISIBLE);
            this.display.startAnimation(bottomDown);

            if (this.input.getAdapter() != null && this.input.getAdapter() instanceof DataTable) {
                DataTable adapter = (DataTable) this.input.getAdapter();
                adapter.setDefaultRowLayout(R.layout.simple_spinner_item_small);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public Spinner getSpinner() {
        return this.input;
    }

    /**
     * Doesn't register the listener on this layout; it is only called when the hidden box gains or
     * loses focus.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.custom = l;
    }


    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        // Saves the spinner position and the hidden box's error text alongside the base state.
        ss.position = this.input.getSelectedItemPosition();
        ss.error = this.dummyTextBox.getError();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not saved by this class is passed straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        int pos = ss.position;
        // Restores the selection, then sets the label from the restored position, then the error,
        // which also sets the label colour.
        this.input.setSelection(pos);
        if (pos > firtElemetShowHint)
            this.showHint();
        else
            this.hideHint();

        this.setError(ss.error);

    }

    public CharSequence getError() {
        // Returns null when the hidden box has not been created yet.
        return this.dummyTextBox == null ? null : this.dummyTextBox.getError();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.input.setEnabled(enabled);
        super.setEnabled(enabled);

        // A disabled control also loses the hidden box's focusability, so it can't be focused to
        // open the spinner.
        if (enabled) {
            this.dummyTextBox.setEnabled(true);
            this.dummyTextBox.setFocusable(true);
            this.dummyTextBox.setFocusableInTouchMode(true);
        } else {
            this.dummyTextBox.setEnabled(false);
            this.dummyTextBox.setFocusable(false);
            this.dummyTextBox.setFocusableInTouchMode(false);
        }
    }

    public void setError(CharSequence error) {
        this.dummyTextBox.setError(error);

        // An error turns the label red; clearing it restores the XML label colours, or black and
        // gray when none were given.
        if (this.dummyTextBox.getError() != null)
            this.display.setTextColor(Color.RED);
        else
            this.setFloatHintTextColor(getColorStateList(
                    originalFloatHintTextColorFocused,
                    originalfloatHintTextColorUnFocused));
    }

    public static class SavedState extends BaseSavedState {
        int position;
        CharSequence error;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Writes position, then a 0/1 flag for whether an error is present, then the error text
         * only when the flag is 1; the Parcel constructor reads them back in the same order.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.position);
            if (this.error == null)
                out.writeInt(0);
            else {
                out.writeInt(1);
                TextUtils.writeToParcel(this.error, out, flags);
            }
        }

        // required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel in) {
            super(in);
            this.position = in.readInt();
            if (in.readInt() != 0) {
                this.error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            }
        }
    }

    public int getSelectedItemPosition() {
        return input.getSelectedItemPosition();
    }

    public Object getSelectedItem() {
        return input.getSelectedItem();
    }

    public void setSelection(int position) {
        input.setSelection(position);
    }


    /*****
     * Validators
     ************/
    public static final int VALIDATOR_EMPTY = 1;
    public static final int VALIDATOR_EMAIL = 2;
    public static final int VALIDATOR_NIF = 4;
    /**
     * Checked in insertion order by validar; cleared only by setValidator(-1).
     */
    private final ArrayList<Validador> mValidadors = new ArrayList<>();

    public interface Validador {
        String isValid();
    }

    /**
     * Treats the value as a bit mask where only the VALIDATOR_EMPTY bit is tested, appending an
     * empty-selection check; each such call appends another check. Example: 1 or 5 adds one check,
     * -1 clears the list. The current selection is then validated right away.
     */
    public void setValidator(int validator) {

        if (validator != -1) {
            if ((validator & VALIDATOR_EMPTY) == VALIDATOR_EMPTY) {
                mValidadors.add(new ValidarVacio());
            }
        } else mValidadors.clear();

        validar();

    }

    class ValidarVacio implements Validador {
        @Override
        public String isValid() {
            // Position 0 and INVALID_POSITION (-1) both count as empty, so the first item acts as
            // "no choice".
            if (MHintSpinner.this.input.getSelectedItemPosition() < 1)
                return "El campo es obligatorio";
            return null;
        }
    }

    /**
     * Runs the query and turns column 0 and column 1 of each row into a code/description item,
     * then installs the adapter, which shows the label when any row came back. On any exception
     * the error is logged, null is returned and the previous adapter stays in place.
     */
    public CodigoDescripAdapter fill(Context context, String sql) {
        ArrayList<CodigoDescrip> arrayList = new ArrayList<>();
        try {
            DbService.get().executeCursor(sql, (c_cursor, id, progress) -> arrayList.add(new CodigoDescrip(c_cursor.getString(0), c_cursor.getString(1))));
            CodigoDescripAdapter adapter = new CodigoDescripAdapter(context, arrayList);
            setAdapter(adapter);
            return adapter;
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
    }
}
