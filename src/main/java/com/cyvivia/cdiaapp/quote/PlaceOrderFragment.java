/*
 * Collects the order details for one stored quote in a form and keeps them as "params[...]"
 * request parameters in a Multimap that is posted either as a placed order or as a saved pending
 * order. onCreate loads the quote, onCreateView binds the layout and registers this fragment as
 * listener, and onActivityCreated restores or seeds the map and fills the ship-day radios from the
 * quote's lead times. Every watched text edit and radio change goes through saveForm2Map, which
 * copies the form into the map and then runs validateOrder to enable or disable both buttons. A
 * zip lookup offers address choices whose pick fills the ship-to fields and asks the quote for
 * pricing, and onSync either closes the screen after a save or reloads the quote.
 */
package com.cyvivia.cdiaapp.quote;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;

import com.cyvivia.cdiaapp.CDIFragment;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.databinding.CdiPlaceOrderBinding;
import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.cyvivia.cdiaapp.model.Quote;
import com.cyvivia.cdiaapp.viewmodel.QuoteView;
import com.cyvivia.cdiaapp.widget.CDIDatePickerFragment;
import com.cyvivia.cdiaapp.widget.CDIListPickerDialogFragment;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for the radio groups and the watched text fields, so every change
 * reaches saveForm2Map through onCheckedChanged or afterTextChanged.
 */
public class PlaceOrderFragment extends CDIFragment implements RadioGroup.OnCheckedChangeListener,
        TextWatcher {

    /**
     * Assigned in onCreateView; every method that reads views depends on it being set first.
     */
    CdiPlaceOrderBinding binding;
    QuoteView quoteView;
    /**
     * Filled in onCreateView in slot order, so index i here is the same slot as key i in
     * shipDayIDs.
     */
    ArrayList<RadioButton> shipRadios;

    /**
     * Maps a slot index to its radio view id; onCheckedChanged goes back from a checked id to the
     * index with indexOfValue.
     */
    static SparseIntArray shipDayIDs = new SparseIntArray() {{
        append(0,R.id.ship_day0);
        append(1,R.id.ship_day1);
        append(2,R.id.ship_day2);
        append(3,R.id.ship_day3);
        append(4,R.id.ship_day4);
        append(5,R.id.ship_day5);
    }};

    /**
     * Request parameters sent to the server; saved as a Serializable in onSaveInstanceState so the
     * radio-derived keys survive recreation.
     */
    Multimap orderMap = null;
    /**
     * The quote's pricing.lead_time array; slot i shows entry i and slot length() is the extra
     * later-date choice.
     */
    JSONArray leadTimesJSON = null;
    /**
     * Response of the last zip lookup; picker indexes are resolved against its suggestions and
     * context arrays.
     */
    JSONObject addressJSON = null;
    String distributorId = null;
    /**
     * One more than the largest lead-time day; validateOrder counts this many business days to
     * find the first allowed scheduled date.
     */
    int earliestShipDay = 0;

    int pickDayID = 0;

    Quote quote = null;

    /**
     * Puts the quote id in the arguments bundle under CDIDataSync.MY_ID.
     */
    public static PlaceOrderFragment newInstance(String myId) {
        PlaceOrderFragment frag = new PlaceOrderFragment();
        Bundle args = new Bundle();
        args.putString(CDIDataSync.MY_ID, myId);

        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the quote from the activity's database and current user, then loads the record
        // for myId before wrapping it for data binding.
        quote = new Quote(getActivity(), cdiActivity.db, cdiActivity.cdiUser.user_id, cdiActivity.cdiUser.is_staff);
        quote.loadById(myId);
        quoteView = new QuoteView(quote);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state wins over arguments; newInstance never stores "orderMap" in the arguments,
        // so a first creation always ends with a fresh map.
        Bundle loadBundle = savedInstanceState;

        if (loadBundle == null) { loadBundle = getArguments(); }
        if (loadBundle != null) {
            orderMap = loadBundle.containsKey("orderMap") ?
                (Multimap) loadBundle.getSerializable("orderMap") : null;
        }
        // A fresh map starts with trucking option "1"; the staff-only trucking radios overwrite
        // it.
        if (orderMap == null) {
            orderMap = new Multimap();
            orderMap.put("params[trucking_options_id]","1");
        }

        // onCreateView has already run at this point, so shipRadios exists when the labels are
        // set.
        setShipDayList();
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.cdi_place_order, container, false);
        binding = DataBindingUtil.bind(view);
        // The binding reads quote data through QuoteView and uses isStaff to decide what the
        // layout shows.
        binding.setQuote(quoteView);

        binding.setIsStaff(isStaff());

        // One listener serves both groups; onCheckedChanged tells them apart by comparing the
        // group instance.
        binding.orderShipDay.shipDayGroup.setOnCheckedChangeListener(this);
        binding.orderVerify.verifiedGroup.setOnCheckedChangeListener(this);

        // Only these six fields revalidate as they are typed; contractor PO, sales order number
        // and contact name are copied only when some other change or a post calls saveForm2Map.
        binding.orderPos.distributorPo.addTextChangedListener(this);
        binding.orderShipTo.addressName.addTextChangedListener(this);
        binding.orderShipTo.address.addTextChangedListener(this);
        binding.orderShipTo.zip.addTextChangedListener(this);
        binding.orderShipTo.city.addTextChangedListener(this);
        binding.addInfo.contactPhone.addTextChangedListener(this);

        // The spinner holds state abbreviations, so callers select a state by looking up an
        // abbreviation's position.
        String[] stateAbbrs = getResources().getStringArray(R.array.states_abr);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, stateAbbrs);
        binding.orderShipTo.state.setAdapter(adapter);

        // The trucking group gets a listener only for staff, so only staff can change the trucking
        // option.
        if (isStaff()) {
            binding.addInfo.truckingGroup.setOnCheckedChangeListener(this);
        }

        // The order must match shipDayIDs keys 0 to 5.
        shipRadios = new ArrayList<>();
        shipRadios.add(binding.orderShipDay.shipDay0);
        shipRadios.add(binding.orderShipDay.shipDay1);
        shipRadios.add(binding.orderShipDay.shipDay2);
        shipRadios.add(binding.orderShipDay.shipDay3);
        shipRadios.add(binding.orderShipDay.shipDay4);
        shipRadios.add(binding.orderShipDay.shipDay5);

        binding.placeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { postAddOrder(); }
        });

        binding.saveAndWait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { postSaveOrder(); }
        });

        binding.orderShipTo.findZip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { lookUpZip(); }
        });

        // Clicking call-ahead saves first so validation sees the new checkbox state, then reveals
        // the contact fields; nothing hides them again.
        binding.addInfo.callAhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveForm2Map();
                binding.addInfo.contactName.setVisibility(View.VISIBLE);
                binding.addInfo.contactPhone.setVisibility(View.VISIBLE);
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the map before the superclass call so it is in the bundle onActivityCreated
        // reads.
        outState.putSerializable("orderMap", orderMap);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start so the zip search row or the address form matches whatever the zip
        // field holds.
        updateAddressUX();
    }

    @Override
    public String getCDITitle() {
        return "Place Order";
    }

    // Ship Day
    public void setShipDayList() {
        // Labels every lead time as "ship_date - total" plus one later-date label. With three lead
        // times, slots 0 to 3 are shown and 4 and 5 are hidden. If the pricing data is missing,
        // shipDays stays null and the radios are left untouched.
        ArrayList<String> shipDays = null;
        leadTimesJSON = null;

        try {
            leadTimesJSON = quote.jsonData
                                 .getJSONObject("pricing")
                                 .getJSONArray("lead_time");
            distributorId = quote.jsonData.getString("distributor_id");

            // One entry per lead time, plus one for a later date
            shipDays = new ArrayList<String>(leadTimesJSON.length() + 1);
            // Keeps the largest "day" value, so days 1, 3 and 2 give maxDay 3 and earliestShipDay
            // 4.
            Integer maxDay = 0;
            String totalStr = "NA";

            for (int i = 0, size = leadTimesJSON.length(); i < size; i++) {
                JSONObject shipDay = leadTimesJSON.getJSONObject(i);

                String total = shipDay.getString("total");
                // A total of "0" is shown as "NA".
                if (total.equals("0")) {
                    total = totalStr;
                }

                shipDays.add(String.format("%s - %s", shipDay.getString("ship_date"), total));

                Integer day = Integer.parseInt(shipDay.getString("day"));
                if ((maxDay == 0) || (maxDay < day) ) {
                    maxDay = day;
                }
            }
            earliestShipDay = maxDay + 1;

            // The later-date label shows the date picked through pickDate, or "Later Date" when
            // none is set, together with the first lead time's total.
            JSONObject shipDaySched = leadTimesJSON.getJSONObject(0);
            String schedDate = orderMap.getString("params[scheduled_ship]");

            if ((schedDate == null) || (schedDate.length() == 0)) {
                schedDate = "Later Date";
            }
            String schedTotal = shipDaySched.getString("total");
            if (schedTotal.equals("0")) {
                schedTotal = totalStr;
            }
            shipDays.add(String.format("%s - %s", schedDate, schedTotal));
        }
        catch (JSONException e) {
            onError(e);
        }

        if (shipDays != null) {
            int numToShow = shipDays.size();

            for (int i = 0; i < numToShow; i++) {
                shipRadios.get(i).setText(shipDays.get(i));
                shipRadios.get(i).setVisibility(View.VISIBLE);
            }
            int showID = numToShow - 1;
            pickDayID = shipDayIDs.get(showID);

            // Hides the remaining slots up to the sixth radio.
            for (int i = numToShow; i < 6; i++) {
                shipRadios.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs more than four characters, so "12345" triggers a lookup and "1234" only shows a toast;
     * the loading indicator is hidden once the callback has handled the result.
     */
    void lookUpZip() {
        String zip = binding.orderShipTo.zipSearch.getText().toString();

        if (zip.length() > 4) {
            cdiActivity.hideSoftKeyboard();
            showRESTLoading();

            // distributorId is the one read from the quote by setShipDayList.
            quote.addressFromZip(zip, distributorId, new FutureCallback<JSONObject>() {
                @Override
                public void onCompleted(Exception e, JSONObject result) {
                    showAddressChoices(result);
                    hideRESTLoading();
                }
            });
        } else {
            cdiActivity.cdiErrorToast("Invalid Zip Code");
        }
    }

    /**
     * Builds one list with the suggestions first and the contexts after them. Two suggestions and
     * one context give three entries, with the context at index 2. Zero entries give a toast, and
     * exactly one is applied at once without a dialog.
     */
    public void showAddressChoices(JSONObject address) {
        addressJSON = address;
        String[] addresses = null;

        try {
            JSONArray suggestions = address.getJSONArray("suggestions");
            JSONArray contexts = address.getJSONArray("context");

            int numAddrs = suggestions.length() + contexts.length();
            if (numAddrs == 0) {
                cdiActivity.cdiErrorToast("No Address For Zip Code");
            } else if (numAddrs == 1) {
                onListPickerDialogSelected(0);
            } else {
                addresses = new String[numAddrs];

                int size = suggestions.length();
                for (int i = 0; i < size; i++) {
                    JSONObject addr = suggestions.getJSONObject(i);
                    // Suggestions show only "city, state zip"; contexts add the address name and
                    // street on their own lines.
                    addresses[i] = String.format("%s, %s %s",
                        addr.getString("city"), addr.getString("state"), addr.getString("zip"));
                }

                int offset = suggestions.length();
                size = contexts.length();
                for (int i = 0; i < size; i++) {
                    JSONObject context = contexts.getJSONObject(i);
                    addresses[offset + i] = String.format("%s\n%s\n%s, %s %s",
                            context.getString("address_name"), context.getString("address"),
                            context.getString("city"), context.getString("state"), context.getString("zip"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            cdiActivity.cdiErrorToast("No Address For Zip Code");
        }

        // Stays null for zero or one result or after a JSON error, so the dialog appears only for
        // two or more choices.
        if (addresses != null) {
            CDIListPickerDialogFragment picker = CDIListPickerDialogFragment.
                    newInstance("", addresses, new CDIListPickerDialogFragment.onPickerCallback() {
                        @Override
                        public void onPick(int item) { onListPickerDialogSelected(item); }
                    });
            picker.show(getFragmentManager(), "pick");
        }
    }

    /**
     * Sends the current zip text and the selected state abbreviation to the quote.
     */
    public void updatePricing() {
        quote.getPricingForAddress(binding.orderShipTo.zip.getText().toString(),
            binding.orderShipTo.state.getSelectedItem().toString());
    }

    @Override
    public void onListPickerDialogSelected(int item) {
        // Picks can only be resolved after a lookup has stored a response.
        if (addressJSON == null) return;

        try {
            JSONArray suggestions = addressJSON.getJSONArray("suggestions");
            JSONObject address = null;
            // Mirrors the list order from showAddressChoices: with two suggestions, item 2
            // resolves to context entry 0.
            if (item < suggestions.length()) {
                address = suggestions.getJSONObject(item);
            } else {
                address = addressJSON.getJSONArray("context").getJSONObject(item - suggestions.length());
            }

            // Address name and street are optional and become empty, while a missing city, state
            // or zip throws and stops the fill partway.
            binding.orderShipTo.addressName.setText(address.optString("address_name",""));
            binding.orderShipTo.address.setText(address.optString("address",""));
            binding.orderShipTo.city.setText(address.getString("city"));
            ArrayAdapter adapter = (ArrayAdapter) binding.orderShipTo.state.getAdapter();
            binding.orderShipTo.state.setSelection(adapter.getPosition(address.getString("state")));
            binding.orderShipTo.zip.setText(address.getString("zip"));
            // setText already fired the text watchers, but the state spinner has none, so this
            // call is what copies the new state into the map.
            saveForm2Map();
            updateAddressUX();

            // Update pricing for the selected zip and state
            updatePricing();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ArrayAdapter.getPosition returns -1 for an abbreviation it does not hold.
     */
    public static void stateSelected(Spinner state, String stateAbr) {
        ArrayAdapter adapter = (ArrayAdapter) state.getAdapter();
        state.setSelection(adapter.getPosition(stateAbr));
    }

    /**
     * A non-empty zip means an address is in place, so the form is shown instead of the search
     * row.
     */
    public void updateAddressUX() {
        if (binding.orderShipTo.zip.getText().length() > 0) {
            binding.orderShipTo.zipSearchRow.setVisibility(View.GONE);
            binding.orderShipTo.addressForm.setVisibility(View.VISIBLE);
        } else {
            binding.orderShipTo.zipSearchRow.setVisibility(View.VISIBLE);
            binding.orderShipTo.addressForm.setVisibility(View.GONE);
        }
    }

    /**
     * The picked date is stored as M/d/yyyy without zero padding, the format validateOrder parses.
     * The labels are then rebuilt so the later-date slot shows it, and the order is revalidated.
     */
    public void pickDate() {
        CDIDatePickerFragment newFragment = CDIDatePickerFragment.newInstance(new CDIDatePickerFragment.onDatePickerCallback() {
            @Override
            public void onDatePick(int year, int month, int day) {
                Calendar date = Calendar.getInstance();
                date.set(year, month, day);

                String shipDate = new SimpleDateFormat("M/d/yyyy", Locale.US).format(date.getTime());
                orderMap.put("params[scheduled_ship]", shipDate);
                setShipDayList();
                validateOrder();
            }
        });

        newFragment.show(getFragmentManager(), "datePicker");
    }

    /**
     * A missing tracker_id is treated like "0" and only shows an error. Any other id opens that
     * order and finishes this activity.
     */
    public void handleOrderResult(JSONObject result) {
        String trackerID = null;
        try {
            // A tracker_id of "0", or none, means the server did not create the order.
            trackerID = result.has("tracker_id") ? result.getString("tracker_id") : "0";
            if (trackerID.equals("0")) {
                cdiActivity.cdiErrorToast("An error has occurred processing your order. Try again.  If problem persists, call CDI for help.");
            } else {
                cdiActivity.simpleToast("Order successfully placed");
                cdiActivity.showOrder(trackerID);
                cdiActivity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void postAddOrder() {
       // Saves the form and revalidates before posting, even though the button is only enabled
       // when the order is already valid and verified.
       saveForm2Map();
       if (validateOrder()) {
            showRESTLoading();
            quote.addOrder(orderMap, new FutureCallback<JSONObject>() {
                @Override
                public void onCompleted(Exception e, JSONObject result) {
                    handleOrderResult(result);
                    hideRESTLoading();
                }
            });
        }
    }

    /**
     * Tells onSync to close the screen after the pending save completes instead of reloading the
     * quote.
     */
    boolean savingOrder = false;
    public void postSaveOrder() {
        saveForm2Map();
        if (validateOrder()) {
            showRESTLoading();

            // A pending save carries no ship day or scheduled date, and the keys are removed from
            // the shared map itself.
            orderMap.remove("params[ship_day]");
            orderMap.remove("params[scheduled_ship]");

            savingOrder = true;
            quote.savePendingOrder(orderMap);
        }
    }

    /**
     * Runs on every watched text edit and radio change, and before each post. It rewrites every
     * field from the form and then refreshes the button states.
     */
    public void saveForm2Map() {
        orderMap.put("params[distributor_po]", binding.orderPos.distributorPo.getText().toString());
        orderMap.put("params[contractor_po]", binding.orderPos.contractorPo.getText().toString());
        orderMap.put("params[sales_order_num]", binding.orderPos.salesOrderNum.getText().toString());
        orderMap.put("params[shipto][address]", binding.orderShipTo.address.getText().toString());
        orderMap.put("params[shipto][address_name]", binding.orderShipTo.addressName.getText().toString());
        orderMap.put("params[shipto][zip]", binding.orderShipTo.zip.getText().toString());
        orderMap.put("params[shipto][city]", binding.orderShipTo.city.getText().toString());
        // The cast holds because the spinner's adapter is built from a String array.
        orderMap.put("params[shipto][state]", (String) binding.orderShipTo.state.getSelectedItem());
        orderMap.put("params[contact_name]", binding.addInfo.contactName.getText().toString());
        orderMap.put("params[contact_phone]", binding.addInfo.contactPhone.getText().toString());
        // Checkboxes are sent as "1" or "0".
        orderMap.put("params[call_ahead]", binding.addInfo.callAhead.isChecked() ? "1" : "0");
        orderMap.put("params[req_delivery_date]", binding.addInfo.reqDeliveryDate.isChecked() ? "1" : "0");
        orderMap.put("params[liftgate]", binding.addInfo.liftgate.isChecked() ? "1" : "0");

        Log.d("saveForm2Map", orderMap.toString());
        // Revalidating here keeps the button states in step with every copy of the form.
        validateOrder();
    }

    /**
     * The order is valid when the distributor PO has at least two characters, a ship day is
     * chosen, any scheduled date is not too early, address, city and zip are set, a phone is given
     * when call-ahead is on, and a verification choice is made. Any exception, such as a key that
     * was never saved or a date that cannot be parsed, returns false without touching the buttons.
     */
    public Boolean validateOrder() {
        boolean isValid = true;

        try {
            String distPO = orderMap.getString("params[distributor_po]");
            if (distPO.length() < 2) { isValid = false; }

            int tempRBID = binding.orderShipDay.shipDayGroup.getCheckedRadioButtonId();
            if (tempRBID == -1) {
                isValid = false;
            } else {
                // Only a later-date choice sets a non-empty scheduled_ship, because choosing a
                // lead-time slot resets it to "".
                if (orderMap.containsKey("params[scheduled_ship]") &&
                        (orderMap.getString("params[scheduled_ship]").length() > 0)) {
                    SimpleDateFormat df = new SimpleDateFormat("M/d/yyyy", Locale.US);
                    Date schedDate = df.parse(orderMap.getString("params[scheduled_ship]"));
                    Date today = new Date();
                    Calendar cal = Calendar.getInstance();
                    // cal starts at today's midnight, as the parsed date does, so the counted day
                    // itself is a valid date.
                    cal.setTime(today);
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    // Count forward earliestShipDay business days, skipping weekends
                    for (int i = 0; i < earliestShipDay; ) {
                        cal.add(Calendar.DATE,1);
                        if ((cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) && (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY))
                            i++;
                    }
                    // before is strict, so the counted day itself is accepted.
                    if (schedDate.before(cal.getTime())) {
                        String errStr = "Selected ship date is not valid.";
                        cdiActivity.cdiErrorToast(errStr);
                        isValid = false;
                    }
                }
            }

            String shipTo = orderMap.getString("params[shipto][address]");
            if (shipTo.length() == 0) {
                isValid = false;
            }

            shipTo = orderMap.getString("params[shipto][city]");
            if (shipTo.length() == 0) {
                isValid = false;
            }

            shipTo = orderMap.getString("params[shipto][zip]");
            if (shipTo.length() == 0) {
                isValid = false;
            }

            if (binding.addInfo.callAhead.isChecked()) {
                String phone = orderMap.getString("params[contact_phone]");
                if (phone.length() == 0) {
                    isValid = false;
                }
            }
        } catch (Exception e) {
            return false;
        }

        // The verification group is checked even when the try block found other problems.
        int tempRBID = binding.orderVerify.verifiedGroup.getCheckedRadioButtonId();
        if (tempRBID == -1) {
            isValid = false;
        }

        // Placing an order also needs the "verified yes" choice, while saving as pending needs
        // only the other rules.
        binding.placeOrder.setEnabled(isValid && (tempRBID == R.id.verified_yes));
        binding.saveAndWait.setEnabled(isValid);

        // A zip filled by the picker or typed by hand switches the search row and the address form
        // here too.
        updateAddressUX();
        return isValid;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int btnID) {
        // Each choice leaves at most one of verified=1 or cdi_to_measure=-1 in the map, and any
        // other button clears both.
        if (radioGroup == binding.orderVerify.verifiedGroup) {
            if (btnID == R.id.verified_yes) {
                orderMap.put("params[verified]", "1");
                orderMap.remove("params[cdi_to_measure]");
            } else if (btnID == R.id.verified_measure) {
                orderMap.remove("params[verified]");
                orderMap.put("params[cdi_to_measure]", "-1");
            } else {
                orderMap.remove("params[cdi_to_measure]");
                orderMap.remove("params[verified]");
            }
        } else if (radioGroup == binding.orderShipDay.shipDayGroup) {
            // With three lead times, the later-date radio has index 3, which equals length(), so
            // it opens the date picker and ship_day stays "0".
            int index = shipDayIDs.indexOfValue(btnID);
            String day = "0";
            if (index == leadTimesJSON.length()) {
                pickDate();
            } else {
                JSONObject daySel = leadTimesJSON.optJSONObject(index);
                if (daySel != null) {
                    day = daySel.optString("day","0");
                }
                // Clearing the scheduled date makes validateOrder skip the date check for a
                // lead-time choice.
                orderMap.put("params[scheduled_ship]", "");
            }
            orderMap.put("params[ship_day]", day);
        } else if (radioGroup == binding.addInfo.truckingGroup) {
            // Each trucking radio sends its own fixed option id; any other button id leaves the
            // previous value in place.
            if (btnID == R.id.trucking_options_id1) {
                orderMap.put("params[trucking_options_id]", "198");
            } else if (btnID == R.id.trucking_options_id2) {
                orderMap.put("params[trucking_options_id]", "199");
            } else if (btnID == R.id.trucking_options_id3) {
                orderMap.put("params[trucking_options_id]", "200");
            }
        }
        // Every radio change ends by copying the form and revalidating.
        saveForm2Map();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    /**
     * Also fires when code sets text, as onListPickerDialogSelected does.
     */
    @Override
    public void afterTextChanged(Editable editable) { saveForm2Map(); }

    @Override
    protected void onSync() {
        super.onSync();
        hideRESTLoading();

        if (savingOrder) {
            getActivity().finish();
        } else {
            if (quote.loadById(myId)) {
                setShipDayList();
            }
        }
    }
}
