package quaravia.sistema.componentes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import overlay.quaravia.interfazUsuario.R;

/**
 * A vertical layout with the spinner at index 0. Each added item gets its own row below it.
 */
public class MSelectable extends LinearLayout {


	/**
	 * Call order is onItemAdded, then onPostItemAdded about 100 ms later. onPostItemAdded is
	 * skipped for items from setInitialData. onInflate builds a drop-down entry, and onItemDeleted
	 * runs when the row's delete button is pressed.
	 */
	public static interface MSelectableObject {

		/** Must return the View displayed for the added item **/
		public ViewGroup onItemAdded(LayoutInflater inflater);

		/** Use to obtain data from the view, not required */
		public void onPostItemAdded(ViewGroup inflatedView);

		/** Returns the View shown for this item in the drop down **/
		public ViewGroup onInflate(LayoutInflater inflater);

		/** Method is called when the view is deleted **/
		public void onItemDeleted();
	}

	public static interface MSelectableListener {
		void onItemDeleted(MSelectable parent, MSelectableObject object);

		void onPostItemAdded(MSelectable parent, MSelectableObject newObject);
	}

	public MSelectable(Context context) {
		super(context);
		init(context, null);
	}

	public MSelectable(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MSelectable(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/** Determines whether to allow duplicate items or not (default true ) */
	public MSelectable allowDuplicates(boolean val) {
		// The field defaults to false, so duplicates are allowed unless this is called or the XML
		// attribute sets it.
		this.noDuplicates = !val;
		return this;
	}

	/** Sets up the spinner and its adapter; called from the constructors */
	protected void init(Context context, AttributeSet atr) {
		/** Load Attributes **/
		if (atr != null)
			loadAttributes(context, atr);

		setOrientation(LinearLayout.VERTICAL);

		/** Prepare spinner with default adapter **/
		cbSelector = new NDSpinner(context, atr);
		cbSelector.setPrompt(cbSelectorTitle);
		// The spinner must exist before any adapter, because setDropDownItems enables or disables
		// it.
		adapter = this.new MSelectorAdapter(context);
		adapter.title = cbSelectorTitle;
		cbSelector.setAdapter(adapter);

		/** Add a listener to spinner. This will be in charge of create new views */
		cbSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// The first selection callback after setup is skipped, so showing the initial entry
			// adds nothing. This flag lives in the listener and is not reset by setData.
			boolean iniciando = true;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (iniciando) {
					iniciando = false;
					return;
				} else if (noDuplicates) {
					/** If duplicates are disabled, checks if the item is added **/
					if (adapter.dropDownItems[position] == null || adapter.getAddedItems().contains(adapter.dropDownItems[position]))
						return;
				}
				MSelectableObject data = adapter.dropDownItems[position];
				addItem(data, position);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		/** Add spinner to ourselves **/

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cbSelector.setLayoutParams(lp);

		// Index 0 keeps the spinner above every row appended by addItem.
		addView(cbSelector, 0);

	}

	/** Links an array of {@code MSelectableObject} to drop down. The title by default will be {@code cbSelectorTitle} */
	public MSelectable setData(ArrayList<? extends MSelectableObject> DropDownData) {
		setData(DropDownData, cbSelectorTitle);
		return this;
	}

	/** Links an array of {@code MSelectableObject} to drop down with a title*/
	public MSelectable setData(ArrayList<? extends MSelectableObject> DropDownData, String title) {
		// The new adapter starts with an empty addedItems list. Rows added earlier stay on screen
		// but are no longer counted by getItemsAdded.
		this.adapter = new MSelectorAdapter(getContext(), DropDownData);
		cbSelectorTitle = title;
		adapter.title = title;
		cbSelector.setAdapter(adapter);

		return this;
	}

	/** Add ( serial ) items to ourselves*/
	void addItem(final MSelectableObject data, int position) {

		// addedItems holds one entry per row, so an item added twice is counted twice.
		adapter.addedItems.add(data);

		final LayoutInflater inflater = LayoutInflater.from(getContext());

		LinearLayout added = (LinearLayout) inflater.inflate(R.layout.mselector_item, null);

		View btnDel = added.findViewById(R.id.btn_row_item_added_dell);

		btnDel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View bd) {
				/** Delete view **/
				ViewGroup contenedor = (ViewGroup) bd.getParent().getParent();
				contenedor.removeView((View) bd.getParent());
				/** Remove item off from created objects array **/

				Object[] vals = (Object[]) bd.getTag();
				if (noDuplicates)
					adapter.dropDownItems[(Integer) vals[1]] = (MSelectableObject) vals[0];
				adapter.addedItems.remove(data);
				/** Call the method of deletion **/
				data.onItemDeleted();
				mMSelectableListener.onItemDeleted(MSelectable.this, data);
			}
		});
		btnDel.setTag(new Object[] { data, position });

		// The item's view goes first in the row with weight 1, taking the row's spare space.
		final ViewGroup viewAdded = data.onItemAdded(inflater);

		viewAdded.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		added.addView(viewAdded, 0);

		addView(added);

		// An emptied slot is drawn as an empty FrameLayout in the drop-down.
		if (noDuplicates)
			adapter.dropDownItems[position] = null;

		// setInitialData sets iniciando to skip these callbacks. Otherwise they run 100 ms later
		// on the UI thread, after this method returns.
		if (!iniciando) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					data.onPostItemAdded(viewAdded);
					mMSelectableListener.onPostItemAdded(MSelectable.this, data);
				}
			}, 100);
		}

	}

	/** Prepares items as if they were already added. No triggers will be invoke, the data is not going to be edited*/
	public MSelectable setInitialData(ArrayList<? extends MSelectableObject> data) {
		// A null or empty list leaves everything unchanged.
		if (data == null || data.size() == 0)
			return this;
		iniciando = true;
		final int max = adapter.getCount();
		for (int i = 0; i < max; i++) {
			MSelectableObject is = adapter.dropDownItems[i];
			for (int j = 0; j < data.size(); j++) {
				MSelectableObject prev = data.get(j);
				// Matching uses equals on the drop-down item. A value listed twice in data adds
				// two rows for the same position.
				if (is.equals(prev)) {
					addItem(prev, i);
				}
			}
		}
		iniciando = false;
		return this;
	}

	void loadAttributes(Context context, AttributeSet atr) {
		TypedArray a = getContext().obtainStyledAttributes(atr, R.styleable.mselector);
		// The no-duplicates flag defaults to false. A missing or empty title becomes "[ Empty ]".
		cbSelector_view = a.getResourceId(R.styleable.mselector_selectorLayout, R.layout.mselector_view);
		noDuplicates = a.getBoolean(R.styleable.mselector_noDuplicates, false);
		String atributeTitle = a.getString(R.styleable.mselector_selectorTitle);
		cbSelectorTitle = ((atributeTitle == null || atributeTitle.length() == 0) ? "[ Empty ]" : atributeTitle);
		a.recycle();
	}

	class MSelectorAdapter<T extends MSelectableObject> extends BaseAdapter {

		LayoutInflater inflater;

		public MSelectorAdapter(Context context) {
			init(context, new ArrayList<T>());
		}

		public MSelectorAdapter(Context context, ArrayList<T> data) {
			init(context, data);
		}

		void init(Context context, ArrayList<T> data) {
			inflater = LayoutInflater.from(context);
			setDropDownItems(data);
		}

		public void setDropDownItems(ArrayList<T> data) {
			// addedItems starts empty and gets one entry per row added, in that order.
			dropDownItems = data.toArray(new MSelectableObject[] {});
			addedItems = new ArrayList<MSelectableObject>();
			cbSelector.setEnabled(data.size() > 0);
			notifyDataSetChanged();
		}

		public ArrayList<? extends MSelectableObject> getAddedItems() {
			ArrayList<MSelectableObject> selected = new ArrayList<MSelectableObject>();
			for (MSelectableObject selectableObject : addedItems) {
				if (selectableObject != null)
					selected.add(selectableObject);
			}
			return selected;
		}

		/** Items that can be added **/
		MSelectableObject[] dropDownItems = new MSelectableObject[] {};

		/** Items that already are added **/
		ArrayList<MSelectableObject> addedItems = new ArrayList<MSelectableObject>();

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			if (dropDownItems.length == 0)
				return null;

			MSelectableObject msp = dropDownItems[position];

			return msp != null ? msp.onInflate(inflater) : new FrameLayout(MSelectable.this.getContext());
		}

		public int getCount() {
			// An empty list still reports one entry, so the closed spinner shows the title row.
			return dropDownItems.length == 0 ? 1 : dropDownItems.length;
		}

		public Object getItem(int position) {
			return dropDownItems[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Position is ignored. Only the first direct TextView child of the layout gets the
			// title.
			ViewGroup z = (ViewGroup) inflater.inflate(cbSelector_view, null);
			final int max = z.getChildCount();
			for (int i = 0; i < max; i++) {
				if (z.getChildAt(i) instanceof TextView) {
					TextView t = (TextView) z.getChildAt(i);
					t.setText(title);
					break;
				}
			}
			return z;
		}

		String title = "";
	}

	public class NDSpinner extends Spinner {

		public NDSpinner(Context context) {
			super(context);
		}

		public NDSpinner(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public NDSpinner(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		public void setSelection(int position, boolean animate) {
			// A plain Spinner does not notify when the current position is selected again. This
			// call makes re-picking the same entry add it once more.
			boolean sameSelected = position == getSelectedItemPosition();
			super.setSelection(position, animate);
			if (sameSelected)
				// Reselecting the same item still notifies the listener
				getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
		}

		@Override
		public void setSelection(int position) {
			boolean sameSelected = position == getSelectedItemPosition();
			super.setSelection(position);
			if (sameSelected)
				// Reselecting the same item still notifies the listener
				getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
		}
	}

	/** Callbacks */
	MSelectableListener mMSelectableListener = new MSelectableListener() {
		@Override
		public void onPostItemAdded(MSelectable parent, MSelectableObject newObject) {}

		@Override
		public void onItemDeleted(MSelectable parent, MSelectableObject object) {}
	};

	public void setMSelectableListener(MSelectableListener mMSelectableListener) {
		this.mMSelectableListener = mMSelectableListener;
	}

	public ArrayList<? extends MSelectableObject> getItemsAdded() {
		return (ArrayList<? extends MSelectableObject>) adapter.getAddedItems();
	}

	int cbSelector_view = R.layout.mselector_view;
	MSelectorAdapter adapter;
	/** Title shown by the selector */
	String cbSelectorTitle = "";
	/** Don't allow duplicates ( user enabled ) */
	boolean noDuplicates = false;
	NDSpinner cbSelector;
	boolean iniciando = false;
}
