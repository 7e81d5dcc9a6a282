/*
 * Shows a paged, pull-to-refresh list of club rows narrowed by a search box. It asks the host
 * HomeActivity for each page and takes the results in setData. The page field is the shared state:
 * refresh and each text edit reset it to 1, load-more raises it before asking, and setData reads
 * it to decide whether to clear the adapter first. The first request goes out from onAttach with
 * an empty search, and tapping a row opens a detail screen for that row's item. Every request
 * casts the host to HomeActivity, so the fragment only works inside that activity.
 */
package com.ralvarex.client.fragment.faxian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ralvarex.client.R;
import com.ralvarex.client.act.HomeActivity;
import com.ralvarex.client.act.faxian.MiDiCLUBDataActivity;
import com.ralvarex.client.adapter.FaxianMiDiCLUBAdapter;
import com.ralvarex.client.bean.MIDIClUBBean;
import com.ralvarex.client.view.XListView;

import java.util.List;

public class FaXianMiDiClUBFragment extends Fragment {
    private XListView frg_faxian_midi_club_lv;
    private FaxianMiDiCLUBAdapter miDiCLUBAdapter;
    private EditText faxian_search_tv;
    /**
     * The page last requested. It starts at 1, so the first result set fills an empty list.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.frg_faxian_midi_club, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        miDiCLUBAdapter = new FaxianMiDiCLUBAdapter(getActivity());
        frg_faxian_midi_club_lv = (XListView) getView().findViewById(R.id.frg_faxian_midi_club_lv);
        faxian_search_tv = (EditText) getView().findViewById(R.id.faxian_club_search_tv);
        frg_faxian_midi_club_lv.setAdapter(miDiCLUBAdapter);
        frg_faxian_midi_club_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MiDiCLUBDataActivity.class);
                // The clicked row is shifted down by one before the adapter lookup, so row 1 opens
                // adapter item 0.
                MIDIClUBBean item = miDiCLUBAdapter.getItem(position - 1);
                Bundle bundle = new Bundle();
                // The item travels as a Serializable extra under the key "midiclub".
                bundle.putSerializable("midiclub", item);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        frg_faxian_midi_club_lv.setPullLoadEnable(true);
        frg_faxian_midi_club_lv.setPullRefreshEnable(true);
        frg_faxian_midi_club_lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull-down keeps the typed search and restarts from the first page, so setData
                // clears the old rows.
                page = 1;
                ((HomeActivity) getActivity()).getMiDiClUBData(faxian_search_tv.getText().toString(), page);
            }

            @Override
            public void onLoadMore() {
                // Raised before the call, so from page 1 one pull asks for page 2 with the same
                // search text.
                page++;
                ((HomeActivity) getActivity()).getMiDiClUBData(faxian_search_tv.getText().toString(), page);
            }
        });
        faxian_search_tv.addTextChangedListener(textWatcher);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Page-1 results replace the adapter's rows, and later pages are passed on without clearing.
     * Both the refresh and load-more indicators are stopped, whichever one started the request.
     */
    public void setData(List<MIDIClUBBean> midiClUBBeans) {
        if (page == 1) miDiCLUBAdapter.clearDatas();
        miDiCLUBAdapter.setData(midiClUBBeans);
        frg_faxian_midi_club_lv.stopRefresh();
        frg_faxian_midi_club_lv.stopLoadMore();
    }

    /**
     * Sends the first request, for the current page with an empty search, as soon as the fragment
     * is attached to its host.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((HomeActivity) getActivity()).getMiDiClUBData("", page);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Created with the fragment and registered on the search box in onActivityCreated.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs once per edit, so each keystroke sends a new page-1 request with the box's full
            // text.
            String str = faxian_search_tv.getText().toString();
            page = 1;
            ((HomeActivity) getActivity()).getMiDiClUBData(str, page);
        }
    };
}
