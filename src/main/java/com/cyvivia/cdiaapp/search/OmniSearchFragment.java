/*
 * A SearchFragment variant that posts to the "/api/search/" endpoint. It sends its fields under
 * params[...] keys and shows a loading indicator until the response returns.
 */
package com.cyvivia.cdiaapp.search;

import android.os.Bundle;

import com.cyvivia.cdiaapp.model.MyCDI;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;

import java.util.concurrent.Future;

import org.json.JSONObject;

public class OmniSearchFragment extends SearchFragment {


    public static OmniSearchFragment newInstance(Bundle args) {
        OmniSearchFragment fragment = new OmniSearchFragment();

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set after the base class runs, so it replaces any URI the base set up.
        apiUri = "/api/search/";
    }

    @Override
    public Future<String> postSearch() {
        Multimap args = new Multimap();
        args.add("params[search_text]", searchTxt);
        args.add("params[search_index]", Integer.toString(searchIndex));
        // A MyCDI is built for each search, tied to the current activity and the logged-in user's
        // id.
        MyCDI myCDI = new MyCDI(getActivity(), null, cdiActivity.cdiUser.user_id);
        showRESTLoading();
        return myCDI.postWithCallback(apiUri + searchType, args, new FutureCallback<JSONObject>() {
            @Override
            public void onCompleted(Exception e, JSONObject data) {
                loadRows(data);
                // The loading indicator shown before the post is hidden once the callback runs.
                hideRESTLoading();
            }
        });
    }
}
