/*
 * Shows and saves an edit form for one quote line item, whose data lives in a JSONObject held by a
 * QuoteItemView. onCreateView builds the binding with a placeholder item and attaches model search
 * adapters. onActivityCreated then swaps in a typed item chosen by createItemView, from saved
 * state or from the arguments. saveTextInputs copies the form back into that JSON before state is
 * saved and before every post. The save action validates, then postCurb sends the item's params
 * and finishes the activity when the request completes; the static helpers push resource ids,
 * selections and model choices into views.
 */
package com.cyvivia.cdiaapp.quote;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;

import com.cyvivia.cdiaapp.CDIFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.databinding.CdiItemEditBinding;
import com.cyvivia.cdiaapp.model.MyCDI;
import com.cyvivia.cdiaapp.model.Quote;
import com.cyvivia.cdiaapp.search.CDIAutoCompleteView;
import com.cyvivia.cdiaapp.search.CDISearchAdapter;
import com.cyvivia.cdiaapp.viewmodel.QuoteItemView;
import com.cyvivia.cdiaapp.viewmodel.items.AdjustPitchedCurb;
import com.cyvivia.cdiaapp.viewmodel.items.BurglarBar;
import com.cyvivia.cdiaapp.viewmodel.items.Clip;
import com.cyvivia.cdiaapp.viewmodel.items.CurbAdapter;
import com.cyvivia.cdiaapp.viewmodel.items.CurbExtension;
import com.cyvivia.cdiaapp.viewmodel.items.CustomItem;
import com.cyvivia.cdiaapp.viewmodel.items.EquipmentRail;
import com.cyvivia.cdiaapp.viewmodel.items.ExFanCurb;
import com.cyvivia.cdiaapp.viewmodel.items.IsoCurb;
import com.cyvivia.cdiaapp.viewmodel.items.IsoCurbAdapter;
import com.cyvivia.cdiaapp.viewmodel.items.Isolation;
import com.cyvivia.cdiaapp.viewmodel.items.MetalBuildingCurb;
import com.cyvivia.cdiaapp.viewmodel.items.MiscItem;
import com.cyvivia.cdiaapp.viewmodel.items.PitchedCurb;
import com.cyvivia.cdiaapp.viewmodel.items.Stradapter;
import com.cyvivia.cdiaapp.viewmodel.items.StraightCurb;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class QuoteItemEditFragment extends CDIFragment  {
    private static final String TAG = "QuoteItemEditFragment";
    CdiItemEditBinding binding;
    MyCDI myCDI;
    QuoteItemView quoteItemView;

    /**
     * Set in onActivityCreated from the item's quote_id; onCompleted reads it to decide whether to
     * open the quote before finishing.
     */
    Boolean isNewQuote = false;

    public static QuoteItemEditFragment newInstance(Bundle args) {
        QuoteItemEditFragment newFragment = new QuoteItemEditFragment();
        newFragment.setArguments(args);
        return newFragment;
    }

    View detailsView;

    public QuoteItemEditFragment() {
    }

    String[] curb_fields;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The field list and the screen-size flag come from resources, so the layout can differ
        // per device configuration.
        curb_fields = getResources().getStringArray(R.array.curb_fields);
        boolean largeScreen = getResources().getBoolean(R.bool.largescreen);
        View view = inflater.inflate(R.layout.cdi_item_edit, container, false);
        binding = DataBindingUtil.bind(view);
        binding.setLargescreen(largeScreen);
        // Placeholder so the binding has an item during inflation; onActivityCreated replaces it
        // with the typed view built from the item JSON.
        quoteItemView = new QuoteItemView();
        binding.setItem(quoteItemView);
        binding.setStaff(cdiActivity.cdiUser.is_staff);

        // One MyCDI, tied to the activity's database and current user, backs both model search
        // adapters.
        myCDI = new MyCDI(cdiActivity,cdiActivity.db,cdiActivity.cdiUser.user_id);

        CDISearchAdapter cdiSearchAdapter = new CDISearchAdapter(myCDI);
        cdiSearchAdapter.setHideIcon(true);
        binding.newModel.setAdapter(cdiSearchAdapter);

        // A new adapter instance is made so the old-model and new-model fields do not share one
        // adapter.
        cdiSearchAdapter = new CDISearchAdapter(myCDI);
        cdiSearchAdapter.setHideIcon(true);
        binding.oldModel.setAdapter(cdiSearchAdapter);


        detailsView = view;


        // These three checkboxes flip their own state on click; saveTextInputs reads their checked
        // state.
        binding.conforming.setOnClickListener(checkOnClick);
        binding.custom.setOnClickListener(checkOnClick);
        binding.applied.setOnClickListener(checkOnClick);

        return view;
    }

    View.OnClickListener checkOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckedTextView checkedTextView = (CheckedTextView)v;
            checkedTextView.toggle();
        }
    };



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state wins over the arguments, so edits stored by onSaveInstanceState survive
        // recreation instead of being reloaded from the original item.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        String jsonString = args.getString("QuoteItemView");
        JSONObject jsonObject;
        try {
            // A missing string gives an empty object, so curb_type_id defaults to 1 and a
            // CurbAdapter is built.
            jsonObject = jsonString == null? new JSONObject():new JSONObject(jsonString);

            // If parsing throws, quoteItemView stays the plain placeholder from onCreateView and
            // the title and flag below are taken from it.
            quoteItemView = createItemView(jsonObject);
            binding.setItem(quoteItemView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cdiActivity.getSupportActionBar().setTitle(quoteItemView.getItemTypeName());
        // A quote_id of 0 or no quote_id at all marks the item as belonging to a quote not yet
        // created.
        isNewQuote = quoteItemView.getJsonObject().optInt("quote_id",0)==0;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pulls the current form contents into the JSON first; otherwise unsaved edits would be
        // lost when the item is serialized below.
        saveTextInputs();
        outState.putString("QuoteItemView", quoteItemView.getJsonObject().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(R.menu.cdi_item_edit_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save action posts the item but still falls through to the superclass handler.
        if (item.getItemId() == R.id.curb_save) {
            saveCurb();
        }

        return super.onOptionsItemSelected(item);
    }



    public static void loadImageResource(ImageView iv, int resource_id) {
        iv.setImageResource(resource_id);
    }

    public static void loadHintStringResource(TextInputLayout txt_layout, int resource_id) {
        txt_layout.setHint(txt_layout.getContext().getString(resource_id));
    }

    public static void setSearchType(CDIAutoCompleteView autoCompleteView, String searchType) {
        autoCompleteView.setSearchType(searchType);
    }

    public static void setSpinnerSelected(Spinner spinner, int position) {
        spinner.setSelection(position);
    }

    /**
     * Builds a selection with the keys that saveTextInputs reads back (unit_model_id, cdi_part_id,
     * value); on a JSON error the view is left untouched.
     */
    public static void setModel(CDIAutoCompleteView autoCompleteView,String model,String unit_id,String part_id) {
        JSONObject selectedObject = new JSONObject();
        try {
            selectedObject.put("unit_model_id",unit_id);
            selectedObject.put("cdi_part_id",part_id);
            selectedObject.put("value",model);
            selectedObject.put("label",model);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        autoCompleteView.setSelectedObject(selectedObject);
    }


    public static void setSpinnerAdapter(Spinner spinner, int resourceId) {
        // An adapter is built only once, when the spinner has none and the id is positive; later
        // calls with another id keep the first adapter.
        ArrayAdapter<String> arrayAdapter = (ArrayAdapter)spinner.getAdapter();
        if (arrayAdapter==null && resourceId>0) {
            String[] list = spinner.getContext().getResources().getStringArray(resourceId);
            arrayAdapter = new ArrayAdapter<String>(spinner.getContext(), android.R.layout.simple_spinner_item, list);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(arrayAdapter);
        }

    }

    //END OF BINDING FUNCTIONS



    public void saveCurb() {

        // Copies the form into the item JSON so validation and the posted params see the current
        // input.
        saveTextInputs();

        if (quoteItemView.validateCurb()) {

            postCurb();

        }
        else {

            // On failed validation nothing is posted; a long red snackbar is shown instead.
            Snackbar sb = Snackbar.make(this.getView(), "Missing Fields!", Snackbar.LENGTH_LONG);
            sb.getView().setBackgroundColor(getContext().getResources().getColor(R.color.cdi_red));
            sb.show();
        }
    }

    public Future<String> postCurb() {
        // Logged before the staff check below, so the log can still show the price override for
        // non-staff users.
        Multimap params = quoteItemView.toParams(new Multimap(),getContext());

        Log.d(TAG, "saveCurb: "+params.toString());

        // Non-staff users never send a price override, even if toParams put one in.
        if (!isStaff()) {
            params.remove("params[price_override]");
        }

        // For a new quote the job tag falls back to "New Job" when the item JSON has none, and the
        // current user is sent as distributor.
        if (quoteItemView.isNewQuote()) {
            params.add("params[job_tag]",quoteItemView.getJsonObject().optString("job_tag","New Job"));
            params.add("params[distributor_id]",cdiActivity.cdiUser.user_id);

        }

        showRESTLoading();
        // The item id comes from quote_curb_id, or an empty string when absent; the returned
        // Future lets callers wait on the same request.
        return new Quote(getActivity(), cdiActivity.db, cdiActivity.cdiUser.user_id, cdiActivity.cdiUser.is_staff).postItem(quoteItemView.getJsonObject().optString("quote_curb_id"), params, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // Whether or not an exception is passed, loading is hidden and the activity
                // finishes; for a new quote the result is first handed to showQuote.
                hideRESTLoading();

                if (isNewQuote) {
                    cdiActivity.showQuote(result);
                }
                cdiActivity.finish();

            }

        });

    }


    // Picks the item view class for the item's curb_type_id
    public QuoteItemView createItemView(JSONObject jsonObject) {
        // A missing curb_type_id counts as 1 (CurbAdapter); ids with no case here, such as 11 or
        // 13, fall through to a plain QuoteItemView.
        switch (jsonObject.optInt("curb_type_id", 1)) {
            case 1:
                return new CurbAdapter(jsonObject);
            case 2:
                return new PitchedCurb(jsonObject);
            case 3:
                return new MetalBuildingCurb(jsonObject);
            case 4:
                return new StraightCurb(jsonObject);
            case 5:
                return new ExFanCurb(jsonObject);
            case 6:
                return new BurglarBar(jsonObject);
            case 7:
                return new AdjustPitchedCurb(jsonObject);
            case 8:
                return new CustomItem(jsonObject);
            case 9:
                return new Isolation(jsonObject);
            case 10:
                return new MiscItem(jsonObject);
            case 14:
                return new EquipmentRail(jsonObject);
            case 15:
                return new Clip(jsonObject);
            case 17:
                return new IsoCurb(jsonObject);
            case 19:
                return new IsoCurbAdapter(jsonObject);
            case 20:
                return new CurbExtension(jsonObject);
            case 21:
                return new Stradapter(jsonObject);
            default:
                break;
        }
        return new QuoteItemView();
    }

    public void saveTextInputs() {

        try {
            // Writes go straight into the item's own JSONObject, so later calls to getJsonObject
            // and toParams see them.
            JSONObject jsonObject  = quoteItemView.getJsonObject();
            jsonObject.put("qty",binding.qty.getText().toString());
            jsonObject.put("tag",binding.rtuTag.getText().toString());
            jsonObject.put("conforming",binding.conforming.isChecked());

            // The price override and the custom and applied flags are only stored for staff; for
            // others any earlier values stay as they were.
            if (isStaff()) {
                jsonObject.put("price_override",binding.priceOverride.getText().toString());
                jsonObject.put("is_custom",binding.custom.isChecked());
                jsonObject.put("applied",binding.applied.isChecked());
            }

            // Without a valid selection an empty object is used, so optString yields empty strings
            // and clears the old model fields.
            JSONObject oldModelJson = binding.oldModel.hasValidSelection()?binding.oldModel.getSelectedObject():new JSONObject();

                      jsonObject.put("old_model_id",oldModelJson.optString("unit_model_id"));
                jsonObject.put("cdi_part_id_old",oldModelJson.optString("cdi_part_id"));
                jsonObject.put("old_model",oldModelJson.optString("value"));


            JSONObject newModelJson = binding.newModel.hasValidSelection()?binding.newModel.getSelectedObject():new JSONObject();

            jsonObject.put("new_model_id",newModelJson.optString("unit_model_id"));
            jsonObject.put("cdi_part_id_new",newModelJson.optString("cdi_part_id"));
            jsonObject.put("new_model",newModelJson.optString("value"));

            // Diameter, frame and the inch spinners are stored as spinner positions, not as the
            // displayed text.
            jsonObject.put("diameter",binding.diameterSpinner.getSelectedItemPosition());
            jsonObject.put("frame",binding.frameSpinner.getSelectedItemPosition());
            jsonObject.put("base_height",binding.height.getText().toString());

            // Spinner positions are mapped through the item's lookup lists when those lists exist;
            // otherwise the key is left unchanged.
            if (quoteItemView.typeData!=null)
                jsonObject.put("side_type_id",quoteItemView.typeData.get(binding.sideTypeSpinner.getSelectedItemPosition()));
            if (quoteItemView.pitchData!=null)
                jsonObject.put("pitch_id",quoteItemView.pitchData.get(binding.pitchSpinner.getSelectedItemPosition()));
            if (quoteItemView.extData!=null)
                jsonObject.put("extension_id",quoteItemView.extData.get(binding.extensionSpinner.getSelectedItemPosition()));


            jsonObject.put("length_ft",binding.length.getText().toString());
            jsonObject.put("width_ft",binding.width.getText().toString());
            jsonObject.put("length_inch_id",binding.lengthSpinner.getSelectedItemPosition());
            jsonObject.put("width_inch_id",binding.widthSpinner.getSelectedItemPosition());
            // Spacing is first taken from the text field; the branch below can overwrite it, and
            // for types 13 and 16 it also replaces frame with the catwalk position.
            jsonObject.put("spacing",binding.mzoneNum.getText().toString());

        // Types 13 and 16 take spacing from the text field and frame from the catwalk spinner
        if (quoteItemView.getTypeId()==13||quoteItemView.getTypeId()==16) {
            jsonObject.put("spacing",binding.mzoneNum.getText().toString());
            jsonObject.put("frame",binding.catwalkSpinner.getSelectedItemPosition());
        } else if (quoteItemView.spacingData!=null)
        jsonObject.put("spacing",quoteItemView.spacingData.get(binding.spacingSpinner.getSelectedItemPosition()));



            // Pretty-printed with an indent of 2 for the debug log only.
            Log.d(TAG, "saveTextInputs: "+jsonObject.toString(2));



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
