/*
 * Shows a single-choice list of tags, one row per entry of a string array resource, each with a
 * toggle. Picking a row rebuilds tagItems so that only that index is selected, and the adapter
 * reads that list. The starting index comes from an intent extra. Submitting from the action
 * button, or from the save prompt shown on back, finds the selected index, converts it with
 * toTagFlag and sends it through the handler along with the current transaction reference and
 * time. Replies arrive in onData, which offers them to the base class before handleResponse acts
 * on the type.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beltera.mcs.AppSettings;
import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.UpdateCallbackHandler;
import com.beltera.mcs.model.TransactionsCurrentValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TagListActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Created in initViews before the first populateTagList, which calls notifyDataSetChanged on
     * it.
     */
    private TagAdapter adapter;

    /**
     * Gate for checkChangeListener. Only onRowTouch sets it, and each change handler clears it, so
     * setChecked calls made while rows rebind do not start another rebuild.
     */
    private boolean checkListenerEnabled = false;
    /**
     * Backing list for TagAdapter, replaced in full by populateTagList.
     */
    ArrayList<TagItem> tagItems = new ArrayList<>();

    /**
     * Set by either row-change path and read by onBackPressed to decide whether to ask about
     * saving.
     */
    boolean hasChanges = false;

    private CompoundButton.OnCheckedChangeListener checkChangeListener = (buttonView, isChecked) -> {

        if( !checkListenerEnabled )
            return;

        hasChanges = true;
        // Cleared before the rebuild, because rebinding rows calls setChecked, which re-enters
        // this listener.
        checkListenerEnabled = false;

        // getView stores the row position as the toggle's tag.
        int radioid = (int)buttonView.getTag();

        populateTagList(radioid);
    };

    //region UI Controls

    private void showConfirmSaveDialog()
    {
        // onStart submits the selection, and onStop closes the screen without sending anything.
        DialogCallback callback = new DialogCallback()
        {
            @Override
            public void onStart() {
                submitTagSelection();
            }

            @Override
            public void onStop() {
                finish();
            }
        };

        confirm( callback, getString(R.string.app_appName_value), getString(R.string.app_global_confirmSaveChanges_text), getString(R.string.app_global_yes_text), getString(R.string.app_global_no_text), null );
    }

    //endregion

    //region Methods

    // Response type: -1 and 2 show the server message, 0 closes the screen with result 100
    private void handleResponse(Map<String, Object> response)
    {
        // A reply without this key is ignored.
        if( !response.containsKey(StringDecoder.decode("", 56)) )
            return;

        Object data = response.get(StringDecoder.decode("", 1435));
        Map<String, Object> dataMap = (Map<String, Object>)data;
        Object typeObj = dataMap.get(StringDecoder.decode("", 6));

        // Parsing the string form accepts both numeric and text values; a non-numeric value throws
        // NumberFormatException.
        int type = Integer.parseInt(typeObj.toString());

        switch( type )
        {
            case -1:
            case 2:
                showResponseMessage(dataMap);
                break;
            case 0:
                setResult(100);
                finish();
                break;
            // Type 1 and any unlisted type leave the screen open.
            case 1:
            default:
                break;
        }
    }

    //region Message Handlers

    private void showResponseMessage(Map<String, Object> response)
    {
        // A non-empty text value in the map is shown as it is. Otherwise the second branch builds
        // the message from another entry.
        if( response.containsKey(StringDecoder.decode("", 4)) && response.get(StringDecoder.decode("", 40)) != null && (response.get(StringDecoder.decode("", 63)).toString().length() > 0) )
        {
            showMessage(response.get(StringDecoder.decode("", 58)).toString(), false);
        }
        else if( response.containsKey(StringDecoder.decode("", 141)) && (response.get(StringDecoder.decode("", 7)) != null) )
        {
            // AppSettings turns the raw entry into display text.
            String resultData = AppSettings.getInstance().getCombinedString(this, response.get(StringDecoder.decode("", 153)).toString(), null);

            // The template is filled only when the reply has the extra key and the text contains
            // the marker.
            if( response.containsKey(StringDecoder.decode("", 142)) && resultData.contains(StringDecoder.decode("", 3)))
                resultData = AppSettings.formatTemplate( resultData, response.get(StringDecoder.decode("", 4)));

            showMessage( resultData, false );
        }
    }

    //endregion

    private void populateTagList(int radioid)
    {
        // Rebuilt from scratch each time. With four tags and radioid 2 the flags are false, false,
        // true, false, and an index out of range such as -1 selects nothing.
        tagItems.clear();

        Resources res = getResources();
        String[] tags = res.getStringArray(R.array.array_item_tags);

        for(int index = 0; index < tags.length; index++)
        {
            boolean selected = (index == radioid);
            tagItems.add( new TagItem(tags[index], selected));
        }

        // Makes the visible rows rebind to the new items.
        adapter.notifyDataSetChanged();
    }

    // Maps the selected row to the tag flag value sent to the server
    int toTagFlag(int radioid)
    {
        // Rows 1, 2 and 3 map to 1, 2 and 4, and any other index, including 0, maps to 0. For
        // example, row 3 sends 4.
        switch( radioid )
        {
            case 1: return 1;
            case 2: return 2;
            case 3: return 4;
            default:
            case 0: return 0;
        }
    }

    //endregion

    //region Overrides

    @Override
    public void onPreLayout()
    {
        // Created lazily; submitTagSelection repeats the check in case it runs first.
        if(handler == null)
            handler = new UpdateCallbackHandler(this, this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews()
    {
        // Inflated without a parent and then handed to setContentLayout.
        final View contentView = ((LayoutInflater) getSystemService(StringDecoder2.decode(90, ""))).inflate(R.layout.layout_tag_list, null);

        setContentLayout(contentView);
        setupToolbar(true, true, false, getString(R.string.tag_title));

        ListView listView = findViewById(R.id.Summarylistview);
        Button submitButton = findViewById(R.id.submit_button);

        adapter = new TagAdapter(this);
        listView.setAdapter(adapter);

        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so the first row is selected by default.
        int position = extras.getInt(StringDecoder2.decode(4, ""));

        // Must come after the adapter is set, since populateTagList notifies it.
        populateTagList(position);

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);

        // This button is taken out of focus and accessibility; submitting goes through
        // actionButton.
        submitButton.setFocusable(false);
        submitButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        focusView.requestFocus();

        //region Set Focus Order
        titleView.setAccessibilityTraversalAfter(R.id.titlebar_text);

        // These traversal links order the title, list and action button for screen readers.
        actionButton.setAccessibilityTraversalBefore(R.id.titlebar_text);

        actionButton.setAccessibilityTraversalAfter(R.id.Summarylistview);
        //endregion
    }

    public void submitTagSelection()
    {
        if( handler == null )
            handler = new UpdateCallbackHandler(this, this);

        // Stays 0 when nothing is selected, which toTagFlag also maps to 0.
        int tagId = 0;

        // populateTagList leaves at most one selected item, so the first match is the choice.
        for( int index = 0; index < tagItems.size(); index++)
        {
            if( tagItems.get(index).isSelected() )
            {
                tagId = index;
                break;
            }
        }

        Map<String, Object> map = new HashMap<>();

        map.put(StringDecoder.decode("", 2451), TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId());

        map.put(StringDecoder.decode("", 4), TransactionsCurrentValue.getSharedInstance().getCurrentTransactionTime() );

        map.put(StringDecoder.decode("", 351), toTagFlag(tagId));

        map.put(StringDecoder.decode("", 6), 2);

        //Send Request
        handler.sendRequest(StringDecoder.decode("", -11-53), map);
    }

    @Override
    public void onBackPressed()
    {
        // Only a row change sets hasChanges, and submitting does not clear it, so back prompts
        // again after a submit.
        if(hasChanges)
        {
            showConfirmSaveDialog();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.action_button )
        {
            submitTagSelection();
        }
    }

    @Override
    public void onData(Map<String, Object> data)
    {
        if(data == null)
            return;

        // The base class gets the reply first, and handleResponse runs only when it reports the
        // reply as unhandled.
        if( !handleResult(extractResult(data)) )
        {
            handleResponse(data);
        }
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        // Asks the base class for a refresh delayed by 500L after each resume.
        super.scheduleRefresh(500L);
    }

    //endregion


    public class TagItem
    {
        /**
         * Items are never changed after creation; a new selection builds new items.
         */
        String name;
        boolean selected;

        public TagItem(String name, boolean selected)
        {
            this.name = name;
            this.selected = selected;
        }

        public String getName()
        {
            return name;
        }

        public boolean isSelected()
        {
            return selected;
        }
    }


    /**
     * Rows are read straight from tagItems by position.
     */
    class TagAdapter extends BaseAdapter
    {
        private LayoutInflater inflater;
        private Activity context;

        public TagAdapter(Activity context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return tagItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;

            if(view == null)
            {
                holder = new ViewHolder();

                // Taken from the activity each time a new row view is built.
                inflater = context.getLayoutInflater();

                view = inflater.inflate(R.layout.row_transaction_tag_list, null);

                holder.label = view.findViewById(R.id.label);
                holder.checkbox = view.findViewById(R.id.checkbox);

                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)view.getTag();
            }

            if( tagItems.get(position).getName() != null )
            {
                holder.label.setText(tagItems.get(position).getName());
            }

            // This can fire checkChangeListener, which does nothing unless a touch has just opened
            // the gate.
            holder.checkbox.setChecked(tagItems.get(position).isSelected());

            // Both the click path and the check path read the row index from this tag.
            holder.checkbox.setTag(position);
            holder.checkbox.setOnCheckedChangeListener(checkChangeListener);

            // A tap runs the touch, then the check change, then the click. Both paths rebuild with
            // the same index, so the second rebuild gives the same list.
            holder.checkbox.setOnClickListener((v)->{
                onRowClick(v);
            });

            holder.checkbox.setOnTouchListener((v, event)->{
                return onRowTouch(v, event);
            });

            // The label announces the name plus a checked or unchecked word, while the toggle
            // carries only the name.
            if(holder.checkbox.isChecked())
            {
                holder.label.setContentDescription(new StringBuilder().append(tagItems.get(position).getName()).append(" ").append(context.getResources().getString(R.string.toggle_checked)).toString());
                holder.checkbox.setContentDescription(tagItems.get(position).getName());
            }
            else
            {
                holder.label.setContentDescription(new StringBuilder().append(tagItems.get(position).getName()).append(" ").append(context.getResources().getString(R.string.toggle_unchecked)).toString());
                holder.checkbox.setContentDescription(tagItems.get(position).getName());
            }

            return view;
        }

        private void onRowClick(View v)
        {
            hasChanges = true;
            checkListenerEnabled = false;

            int radioid = (int)v.getTag();

            populateTagList(radioid);
        }

        private boolean onRowTouch(View v, MotionEvent event)
        {
            checkListenerEnabled = true;

            // Returning false lets the touch go on to the toggle's normal click handling.
            return false;
        }
    }

    /**
     * Holds a row's views, kept in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        protected ToggleButton checkbox;
        protected TextView label;
    }
}
