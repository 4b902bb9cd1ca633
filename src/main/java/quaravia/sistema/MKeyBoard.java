/*
 * Shows a numeric keypad as a PopupWindow next to a text field and types into that field through
 * key events instead of the system soft keyboard. showAsDropDown stores the anchor in weak
 * references, hides the soft input and tells mEditText and MHintEditText anchors to avoid the
 * keyboard. It then picks a screen position from the anchor's window rectangle, the popup's
 * measured size and whether another input sits to its right. The button listeners wired in the
 * constructor read the anchor back from parent, so they act on the field last passed to
 * showAsDropDown. They dismiss the pad once the context has been collected, and do nothing once
 * the field has been.
 */
package quaravia.sistema;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MyAutoCompleteTextView;
import quaravia.sistema.componentes.c_DateText;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.OSTools;

import overlay.quaravia.interfazUsuario.R;

public class MKeyBoard extends PopupWindow {
    /**
     * Field the keys type into, replaced on each showAsDropDown; held weakly so an open keypad
     * does not by itself keep a discarded view reachable.
     */
    WeakReference<View> parent;
    /**
     * Same anchor as parent, read only through getTextoCaja.
     */
    WeakReference<View> edittext;
    /**
     * Context given to the constructor; each key handler dismisses the popup once this reference
     * has been cleared.
     */
    WeakReference<Context> context;
    /**
     * Shared by the ten digit buttons: the text to insert is each button's tag, sent to the field
     * as a character KeyEvent so the field's own key handling inserts it.
     */
    View.OnClickListener onClickNumero = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (context.get() == null) {
                dismiss();
                return;
            }

            View mCaja2 = MKeyBoard.this.parent.get();

            if (mCaja2 == null)
                return;

            if (mCaja2 instanceof mEditText) {
                mEditText mCaja = (mEditText) mCaja2;
                if (!mCaja.isEnabled())
                    return;
                mCaja.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, v.getTag().toString(), 0, 0));
                // Collapses any selection to its end so the next digit follows the one just typed.
                mCaja.setSelection(mCaja.getSelectionEnd());
            } else if (mCaja2 instanceof MHintEditText) {
                MHintEditText mCaja = (MHintEditText) mCaja2;
                if (!mCaja.isEnabled())
                    return;
                mCaja.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, v.getTag().toString(), 0, 0));
                mCaja.setSelection(mCaja.getSelectionEnd());
            } else if (mCaja2 instanceof MyAutoCompleteTextView) {
                MyAutoCompleteTextView mCaja = (MyAutoCompleteTextView) mCaja2;
                if (!mCaja.isEnabled())
                    return;
                mCaja.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, v.getTag().toString(), 0, 0));
                mCaja.setSelection(mCaja.getSelectionEnd());
            }

        }
    };

    /**
     * Caption hidden until setFreeText receives non-empty text.
     */
    TextView lblFreeText;
    /**
     * Hidden until setOnOKClicked installs a non-null listener.
     */
    Button btnOk;

    /**
     * Returns the last anchor passed to showAsDropDown, or null before the first show or once that
     * view has been collected.
     */
    public View getTextoCaja() {
        try {
            if (edittext != null) {
                return edittext.get();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * When true, showAsDropDown waits for the hosting Activity to have window focus before placing
     * the popup.
     */
    boolean checkActivityVisivility = true;

    /**
     * Fluent setter; passing false lets the pad show even while the Activity lacks window focus.
     */
    public MKeyBoard checkActivityVisivility(boolean p) {
        checkActivityVisivility = p;
        return this;
    }

    /**
     * Placement order: a non-null rightOfView wins. Otherwise, when another input follows the
     * anchor, the pad goes below it or above it. Otherwise it goes to the right of the anchor if
     * it fits, then to the left, then below or above. Positions come from locateView and are
     * compared against Sistema.getScreenSize().
     */
    @Override
    public void showAsDropDown(final View anchor) {
        try {
            // Until the Activity owning the content view has window focus, the call reposts itself
            // on App.mHanler and returns, retrying on each pass. Any exception here, such as a
            // content context that is not an Activity, falls through to showing at once.
            if (checkActivityVisivility)
                if (!((Activity) getContentView().getContext()).hasWindowFocus()) {
                    App.mHanler.post(new Runnable() {
                        @Override
                        public void run() {
                            showAsDropDown(anchor);
                        }
                    });
                    return;
                }
        } catch (Exception e) {
        }
        // Both references get the anchor; the key listeners read parent, getTextoCaja reads
        // edittext.
        edittext = new WeakReference<>(anchor);
        try {
            // Hides the system soft keyboard; if the context has been collected the exception is
            // swallowed and placement goes on.
            InputMethodManager imm = (InputMethodManager) context.get().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getContentView().getWindowToken(), 0);
        } catch (Exception e) {
        }
        parent = new WeakReference<>(anchor);

        // Only these two field types are told to keep the soft keyboard away; a
        // MyAutoCompleteTextView anchor still gets digits but no such call.
        if (anchor instanceof mEditText)
            ((mEditText) anchor).AvoidKeyBoard(true);
        else if (anchor instanceof MHintEditText)
            ((MHintEditText) anchor).AvoidKeyBoard(true);

        if (context.get() == null)
            return;
        // rightOfView puts the pad beside that view, with its top at the view's vertical center.
        // If the view's right edge is within the OSTools.fromDP2PX(…, 200) margin of the screen's
        // right side, the pad goes to its left when that leaves a positive x. Otherwise
        // rightOfView is cleared and the method recurses into anchor-based placement, so later
        // shows also use anchor-based placement.
        if (rightOfView != null) {
            // Measures only when no width has been measured yet, so the size checks below have
            // dimensions to compare.
            if (getContentView().getMeasuredWidth() <= 0)
                getContentView().measure(getContentView().getWidth(), getContentView().getHeight());
            Rect rect = locateView(rightOfView);
            if (rect.right > Sistema.getScreenSize().x - OSTools.fromDP2PX(rightOfView.getContext(), 200)) {
                if (rect.left - getContentView().getMeasuredWidth() > 0)
                    showAtLocation(anchor.getRootView(), Gravity.TOP | Gravity.LEFT, rect.left - getContentView().getMeasuredWidth(), rect.centerY());
                else {
                    rightOfView = null;
                    showAsDropDown(anchor);
                }
            } else
                showAtLocation(anchor.getRootView(), Gravity.TOP | Gravity.LEFT, rect.right, rect.centerY());

            return;
        }

        Point screenSize = Sistema.getScreenSize();

        // Anchor rectangle in window coordinates, sized from the anchor's measured width and
        // height.
        Rect anchRect = locateView(anchor);

        try {
            if (getContentView().getMeasuredWidth() == 0)
                getContentView().measure(getContentView().getWidth(), getContentView().getHeight());
        } catch (Exception e) {
        }

        // When another input follows, the pad goes below the anchor if the height left below plus
        // 10 px exceeds the pad height. If not, it goes above when it fits, else below anyway.
        // E.g. screen height 1920, anchor bottom 1500, pad 400: 1920 − 1500 + 10 = 430 > 400, so
        // it goes below.
        if (hayComponenteDerecha(anchor)) {
            if (screenSize.y - anchRect.bottom + ((10)) > getContentView().getMeasuredHeight()) {
                showAtLocation(anchor.getRootView(), Gravity.TOP | Gravity.LEFT, anchRect.left, anchRect.bottom);
            } else {
                if (anchRect.top > getContentView().getMeasuredHeight()) {
                    showAtLocation(anchor.getRootView(), Gravity.TOP | Gravity.LEFT, anchRect.left, anchRect.top
                            - getContentView().getMeasuredHeight());
                } else {
                    showAtLocation(anchor.getRootView(), Gravity.TOP | Gravity.LEFT, anchRect.left, anchRect.bottom);
                }
            }
            return;
        }
        // No following input: the space right of the anchor is preferred when the pad's width fits
        // there. The pad aligns with the anchor's top, or its bottom lines up with the anchor's
        // bottom when there is not enough height below.
        if (screenSize.x - anchRect.right > getContentView().getMeasuredWidth()) {
            if (screenSize.y - anchRect.bottom + ((10)) > getContentView().getMeasuredHeight()) {
                showAtLocation(anchor.getRootView(), Gravity.TOP | Gravity.LEFT, anchRect.right, anchRect.top);
            } else {
                // If the anchor's bottom is past the screen height, gravity becomes BOTTOM with y
                // 0, pinning the pad to the bottom edge; otherwise its bottom lines up with the
                // anchor's bottom.
                showAtLocation(
                        anchor.getRootView(),
                        Gravity.LEFT
                                | ((screenSize.y - anchRect.bottom < 0) ? Gravity.BOTTOM : Gravity.TOP),
                        anchRect.right,
                        (screenSize.y - anchRect.bottom < 0) ? 0
                                : (anchRect.bottom - getContentView()
                                .getMeasuredHeight()));
            }
        } else {
            // The left side is used only when the space left of the anchor exceeds twice the pad
            // width. E.g. left 900, width 400: 900 − 400 = 500 > 400, so the pad's x is 500.
            // Unlike the other height checks, this one has no 10 px slack.
            if (anchRect.left - getContentView().getMeasuredWidth() > getContentView().getMeasuredWidth()) {
                if (screenSize.y - anchRect.bottom > getContentView().getMeasuredHeight()) {
                    showAtLocation(anchor.getRootView(), Gravity.TOP | Gravity.LEFT, anchRect.left - getContentView().getMeasuredWidth(), anchRect.top);
                } else {
                    showAtLocation(
                            anchor.getRootView(),
                            Gravity.TOP | Gravity.LEFT,
                            anchRect.left - getContentView().getMeasuredWidth(),
                            anchRect.bottom - getContentView().getMeasuredHeight());
                }
            } else {
                // Neither side fits: same below-then-above rule as for a following input.
                if (screenSize.y - anchRect.bottom + ((10)) > getContentView().getMeasuredHeight()) {
                    showAtLocation(anchor.getRootView(), Gravity.TOP | Gravity.LEFT, anchRect.left, anchRect.bottom);
                } else {
                    if (anchRect.top > getContentView().getMeasuredHeight()) {
                        showAtLocation(anchor.getRootView(), Gravity.TOP | Gravity.LEFT, anchRect.left, anchRect.top
                                - getContentView().getMeasuredHeight());
                    } else {

                        showAtLocation(anchor.getRootView(), Gravity.TOP | Gravity.LEFT, anchRect.left, anchRect.bottom);
                    }
                }
            }
        }
        getContentView().bringToFront();
    }

    /**
     * Returns the sibling before v in its parent, or null for the first child; v's parent must be
     * a ViewGroup.
     */
    public static View prev(View v) {

        ViewGroup parent = ((ViewGroup) v.getParent());

        int curr = parent.indexOfChild(v);

        int prev = curr - 1;

        if (prev >= 0)
            return parent.getChildAt(prev);
        else

            return null;

    }

    /**
     * Returns the sibling after v in its parent, or null for the last child; v's parent must be a
     * ViewGroup.
     */
    public static View next(View v) {

        ViewGroup parent = ((ViewGroup) v.getParent());

        int curr = parent.indexOfChild(v);

        int next = curr + 1;

        if (parent.getChildCount() > next)
            return parent.getChildAt(next);
        else

            return null;

    }

    /**
     * Decides whether another input follows v. In order it checks: the next sibling, when its y
     * position is within 10 px of v's; then a shown view reached through the nextFocusDownId
     * chain; then whether focusSearch to the right finds an EditText or MHintEditText. An
     * exception in the first two checks falls through to the last.
     */
    boolean hayComponenteDerecha(View v) {
        try {
            View vc = next(v);
            if (vc != null) {
                Point valP = Sistema.getViewPosition(vc);
                Point anchP = Sistema.getViewPosition(v);
                // E.g. anchor y 300: a sibling at y 305 counts as the same row (315 > 300 and 295
                // < 300), one at 312 does not (302 is not below 300).
                if (valP.y + ((10)) > anchP.y && valP.y - ((10)) < anchP.y)
                    return true;
            }

            // Walks the nextFocusDownId chain until a shown view is found or an id finds no view;
            // a shown view found past the first link also takes focus.
            vc = (View) (((Activity) v.getContext()).findViewById(v.getNextFocusDownId()));
            if (vc != null && vc.isShown()) {
                return true;
            }

            while (vc != null) {
                vc = (View) (((Activity) vc.getContext()).findViewById(vc.getNextFocusDownId()));

                if (vc != null && vc.isShown()) {
                    vc.requestFocus();
                    return true;
                }
            }
        } catch (Exception e) {
        }


        try {
            View vc = v.focusSearch(View.FOCUS_RIGHT);
            return vc != null && ((vc instanceof EditText) || (vc instanceof MHintEditText));
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns v's top-left in window coordinates plus its measured size, or null for a null view.
     * Before v is measured the size is zero, giving an empty rectangle at its position.
     */
    public static Rect locateView(final View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try {
            v.getLocationInWindow(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getMeasuredWidth();
        location.bottom = location.top + v.getMeasuredHeight();
        return location;
    }

    /**
     * Inflates the keypad layout at wrap-content size with the input-method animation and wires
     * every button; the caption and OK start hidden.
     */
    public MKeyBoard(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.custom_keyboard, null), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation_InputMethod);

        this.context = new WeakReference<>(context);

        // Each digit button's tag must hold the text it types, since onClickNumero sends that tag.
        getContentView().findViewById(R.id.btn0).setOnClickListener(onClickNumero);
        getContentView().findViewById(R.id.btn1).setOnClickListener(onClickNumero);
        getContentView().findViewById(R.id.btn2).setOnClickListener(onClickNumero);
        getContentView().findViewById(R.id.btn3).setOnClickListener(onClickNumero);
        getContentView().findViewById(R.id.btn4).setOnClickListener(onClickNumero);
        getContentView().findViewById(R.id.btn5).setOnClickListener(onClickNumero);
        getContentView().findViewById(R.id.btn6).setOnClickListener(onClickNumero);
        getContentView().findViewById(R.id.btn7).setOnClickListener(onClickNumero);
        getContentView().findViewById(R.id.btn8).setOnClickListener(onClickNumero);
        getContentView().findViewById(R.id.btn9).setOnClickListener(onClickNumero);

        lblFreeText = ((TextView) getContentView().findViewById(R.id.keyboard_free_text));
        lblFreeText.setVisibility(View.GONE);

        btnOk = ((Button) getContentView().findViewById(R.id.btnOk));
        btnOk.setVisibility(View.GONE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOKClicked != null)
                    mOnOKClicked.onClicked();
            }
        });

        // Delete sends a KEYCODE_DEL key to the field. This key, and all others below except close
        // and OK, acts only on mEditText and MHintEditText anchors.
        getContentView().findViewById(R.id.btnDel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MKeyBoard.this.context.get() == null) {
                    dismiss();
                    return;
                }
                View mCaja2 = MKeyBoard.this.parent.get();

                if (mCaja2 == null)
                    return;

                if (mCaja2 instanceof mEditText) {
                    mEditText mCaja = ((mEditText) mCaja2);
                    if (!mCaja.isEnabled())
                        return;
                    mCaja.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else if (mCaja2 instanceof MHintEditText) {
                    MHintEditText mCaja = ((MHintEditText) mCaja2);

                    if (!mCaja.isEnabled())
                        return;
                    mCaja.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            }
        });
        getContentView().findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Dot inserts a decimal point, refusing a second one and using the "0." prefix rule below
        // when the caret is at the start.
        getContentView().findViewById(R.id.btnDot).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MKeyBoard.this.context.get() == null) {
                    dismiss();
                    return;
                }
                View mCaja2 = MKeyBoard.this.parent.get();

                if (mCaja2 == null)
                    return;

                if (mCaja2 instanceof mEditText) {
                    mEditText mCaja = ((mEditText) mCaja2);

                    if (!mCaja.isEnabled())
                        return;

                    // Dot with the caret at the start prefixes "0.", so "5" becomes "0.5" with the
                    // caret at 2. Only one dot is allowed in the text.
                    if (mCaja.getText().toString().contains("."))
                        return;
                    if (mCaja.getSelectionStart() == 0) {
                        int pos = mCaja.getSelectionStart();
                        mCaja.setText("0." + mCaja.getText().toString());
                        mCaja.setSelection(pos + 2);
                        return;
                    }
                    if (mCaja.getText().toString().contains("."))
                        return;


                    mCaja.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, ".", 0, 0));
                } else if (mCaja2 instanceof MHintEditText) {
                    MHintEditText mCaja = ((MHintEditText) mCaja2);

                    if (!mCaja.isEnabled())
                        return;

                    if (mCaja.getText().contains("."))
                        return;
                    // For MHintEditText the caret position is read from its inner EditText.
                    if (mCaja.getEditText().getSelectionStart() == 0) {
                        mCaja.setText("0." + mCaja.getText());
                        mCaja.setSelection(2);
                        return;
                    }
                    if (mCaja.getText().contains("."))
                        return;

                    mCaja.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, ".", 0, 0));
                }
            }
        });

        // Minus toggles the sign through setNegativo instead of inserting a character, and only
        // when the field's permitirNegativoExterno flag is set. Text already starting with "-"
        // turns it off, anything else turns it on.
        getContentView().findViewById(R.id.btnMin).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MKeyBoard.this.context.get() == null) {
                    dismiss();
                    return;
                }
                View mCaja2 = MKeyBoard.this.parent.get();

                if (mCaja2 == null)
                    return;

                if (mCaja2 instanceof mEditText) {
                    mEditText mCaja = ((mEditText) mCaja2);

                    if (!mCaja.isEnabled())
                        return;

                    if (!mCaja.permitirNegativoExterno)
                        return;

                    if (mCaja.getText().toString().startsWith("-"))
                        mCaja.setNegativo(false);
                    else
                        mCaja.setNegativo(true);
                } else if (mCaja2 instanceof MHintEditText) {
                    MHintEditText mCaja = ((MHintEditText) mCaja2);

                    if (!mCaja.isEnabled())
                        return;

                    if (!mCaja.getEditText().permitirNegativoExterno)
                        return;

                    if (mCaja.getText().startsWith("-"))
                        mCaja.setNegativo(false);
                    else
                        mCaja.setNegativo(true);
                }
            }
        });

        // Clears the whole field text, not just the selection.
        getContentView().findViewById(R.id.btnEmpty).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (MKeyBoard.this.context.get() == null) {
                    dismiss();
                    return;
                }

                View mCaja2 = MKeyBoard.this.parent.get();

                if (mCaja2 == null)
                    return;

                if (mCaja2 instanceof mEditText) {
                    mEditText mCaja = ((mEditText) mCaja2);

                    if (!mCaja.isEnabled())
                        return;

                    mCaja.setText("");
                } else if (mCaja2 instanceof MHintEditText) {
                    MHintEditText mCaja = ((MHintEditText) mCaja2);

                    if (!mCaja.isEnabled())
                        return;
                    mCaja.setText("");
                }
            }
        });

        // Next moves focus to the following input without changing any text.
        getContentView().findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MKeyBoard.this.context.get() == null) {
                    dismiss();
                    return;
                }

                View mCaja2 = MKeyBoard.this.parent.get();

                if (mCaja2 == null)
                    return;

                if (mCaja2 instanceof mEditText) {

                    View mCaja = mCaja2;

                    // On the year field of a date control, move on from the whole date control
                    try {

                        // On the year field of a c_DateText, focus moves on from the date control
                        // itself, not from the year field.
                        if (mCaja.getParent() instanceof c_DateText) {
                            c_DateText fecha = (c_DateText) mCaja.getParent();

                            if (fecha.txtAnio == mCaja)
                                mCaja = (View) mCaja.getParent();
                        }

                        // For c_DateText_new the year field sits five parents below the control.
                        // If that chain is shorter, the exception is caught and mCaja stays as it
                        // was.
                        if (mCaja.getParent().getParent().getParent().getParent().getParent() instanceof c_DateText_new) {
                            c_DateText_new fecha = (c_DateText_new) mCaja.getParent().getParent().getParent().getParent().getParent();

                            if (fecha.txtAnio == mCaja)
                                mCaja = (View) mCaja.getParent().getParent().getParent().getParent().getParent();
                        }

                    } catch (Exception e) {

                    }


                    try {
                        // First choice is the explicit nextFocusDownId chain, skipping views not
                        // shown and focusing the first shown one.
                        View vc = (View) (((Activity) mCaja.getContext()).findViewById(mCaja.getNextFocusDownId()));
                        if (vc != null && vc.isShown()) {
                            vc.requestFocus();
                            return;
                        }
                        while (vc != null) {
                            vc = (View) (((Activity) vc.getContext()).findViewById(vc.getNextFocusDownId()));

                            if (vc != null && vc.isShown()) {
                                vc.requestFocus();
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }


                    // Fallback: the input to the right. Failing that, it takes the view below,
                    // then steps left while the neighbour is an input, ending on the leftmost
                    // input of that row.
                    View vc = mCaja.focusSearch(View.FOCUS_RIGHT);
                    if (vc == null || (!(vc instanceof EditText) && !(vc instanceof MHintEditText))) {
                        vc = mCaja.focusSearch(View.FOCUS_DOWN);

                        while (vc != null) {
                            View vc2 = vc.focusSearch(View.FOCUS_LEFT);

                            if (vc2 instanceof EditText || vc2 instanceof MHintEditText)
                                vc = vc2;
                            else
                                break;
                        }
                    }

                    if (vc != null)
                        vc.requestFocus();


                } else if (mCaja2 instanceof MHintEditText) {
                    // Same focus search as for mEditText, without the date-control adjustment.
                    MHintEditText mCaja = ((MHintEditText) mCaja2);

                    try {
                        View vc = (View) (((Activity) mCaja.getContext()).findViewById(mCaja.getNextFocusDownId()));
                        if (vc != null && vc.isShown()) {
                            vc.requestFocus();
                            return;
                        }
                        while (vc != null) {
                            vc = (View) (((Activity) vc.getContext()).findViewById(vc.getNextFocusDownId()));

                            if (vc != null && vc.isShown()) {
                                vc.requestFocus();
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }

                    View vc = mCaja.focusSearch(View.FOCUS_RIGHT);
                    if (vc == null || (!(vc instanceof EditText) && !(vc instanceof MHintEditText))) {
                        vc = mCaja.focusSearch(View.FOCUS_DOWN);

                        while (vc != null) {
                            View vc2 = vc.focusSearch(View.FOCUS_LEFT);

                            if (vc2 instanceof EditText || vc2 instanceof MHintEditText)
                                vc = vc2;
                            else
                                break;
                        }
                    }


                    if (vc != null)
                        vc.requestFocus();
                }

            }
        });
    }

    /**
     * Starts as a no-op listener; setOnOKClicked may replace it with null, which the OK handler
     * checks before calling.
     */
    private OnOKClicked mOnOKClicked = new OnOKClicked() {

        @Override
        public void onClicked() {
        }
    };

    /**
     * Installs the OK action and shows the button only for a non-null listener; a null or empty
     * label keeps the button's current text.
     */
    public void setOnOKClicked(OnOKClicked mOnOKClicked, String textoBoton) {

        this.mOnOKClicked = mOnOKClicked;

        if(textoBoton != null && textoBoton.length()>0)
            btnOk.setText(textoBoton);


        if (mOnOKClicked != null) {
            btnOk.setVisibility(View.VISIBLE);
        } else {
            btnOk.setVisibility(View.GONE);
        }


    }

    /**
     * When set, showAsDropDown places the pad beside this view instead of the anchor.
     */
    public View rightOfView = null;
    public View leftOfView = null;

    /**
     * Same as dismiss.
     */
    public void hide() {
        dismiss();
    }

    /**
     * Null or empty text hides and clears the caption; anything else shows it.
     */
    public void setFreeText(String txt) {
        if (txt == null || txt.length() == 0) {
            lblFreeText.setVisibility(View.GONE);
            lblFreeText.setText("");
        } else {
            lblFreeText.setVisibility(View.VISIBLE);
            lblFreeText.setText(txt);
        }

    }


    /**
     * Callback run when the OK button is pressed.
     */
    public interface OnOKClicked {
        public void onClicked();
    }
}
