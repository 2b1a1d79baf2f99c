/*
 * Shows a dialog of quote email options and turns the user's choices into form parameters for the
 * QuoteEmail callback given to newInstance. The custom form view is inflated in onCreateDialog and
 * kept in a field so the Send handler can read its checkboxes and email box at press time. Cancel
 * closes the dialog without calling the callback.
 */
package com.cyvivia.cdiaapp.quote;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.R;
import com.koushikdutta.async.http.Multimap;

public class CDIQuoteEmailDialogFragment extends DialogFragment {

    public interface QuoteEmail {
        void onSend(Multimap params);
    }
    /**
     * Held only in memory, not in the arguments bundle, so it is lost when the system recreates
     * the fragment.
     */
    QuoteEmail callback;

    public static CDIQuoteEmailDialogFragment newInstance(QuoteEmail callback) {
        CDIQuoteEmailDialogFragment frag = new CDIQuoteEmailDialogFragment();

        frag.callback = callback;
        return frag;
    }

    protected View form = null;

    // Recreated by the system (a rotation) without the callback that only newInstance sets: it closes.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && callback == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    // Build the email options dialog; "Send" passes the chosen params to the callback.
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        form = getActivity().getLayoutInflater().inflate(R.layout.cdi_quote_email, null);

        return new MaterialDialog.Builder(getActivity())
                .title("Email Quote")
                .customView(form, false)
                .positiveText("Send")
                .negativeText("Cancel")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Each checked box adds its key with value 1 and an unchecked box adds
                        // nothing, so the receiver sees only the options that were chosen. For
                        // example, ticking only hide prices and leaving the email blank gives a
                        // single entry, params[hide_prices]=1.
                        Multimap params = new Multimap();
                        if (((CheckBox) form.findViewById(R.id.emailme)).isChecked())
                            params.add("params[emailme]", "1");
                        if (((CheckBox) form.findViewById(R.id.no_drawings)).isChecked())
                            params.add("params[no_drawings]", "1");
                        if (((CheckBox) form.findViewById(R.id.hide_prices)).isChecked())
                            params.add("params[hide_prices]", "1");
                        if (((CheckBox) form.findViewById(R.id.both)).isChecked())
                            params.add("params[both]", "1");
                        String email = ((TextView) form.findViewById(R.id.email)).getText().toString();
                        // A blank email field is left out rather than sent as an empty value.
                        if (email.length() > 0)
                            params.add("params[email]", email);
                        callback.onSend(params);
                    }
                })
                .build();
    }

}
