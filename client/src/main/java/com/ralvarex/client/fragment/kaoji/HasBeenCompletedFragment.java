/*
 * Lists the user's completed exams. On attach it asks the host MyTestActivity to load them, and
 * the host passes the list back through setData. Tapping a row opens the detail screen with that
 * row's item.
 */
package com.ralvarex.client.fragment.kaoji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralvarex.client.R;
import com.ralvarex.client.act.kaoji.MyTestActivity;
import com.ralvarex.client.act.kaoji.MyTestInfoActivity;
import com.ralvarex.client.adapter.HasBeenCompletedAdapter;
import com.ralvarex.client.bean.ExamOrgBean;

import java.util.List;

public class HasBeenCompletedFragment extends Fragment {

    private HasBeenCompletedAdapter hasBeenCompletedAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LinearLayout.inflate(getActivity(), R.layout.frg_my_test_has_been_completed, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ListView frg_test_has_been_completed_list = (ListView)getView().findViewById(R.id.frg_test_has_been_completed_list);

        // The adapter exists only from here on, and setData depends on it.
        hasBeenCompletedAdapter = new HasBeenCompletedAdapter(getActivity());
        frg_test_has_been_completed_list.setAdapter(hasBeenCompletedAdapter);

        frg_test_has_been_completed_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), MyTestInfoActivity.class);
                // The detail screen receives this row's adapter item under the "data" key.
                intent.putExtra("data", hasBeenCompletedAdapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Must not run before onActivityCreated, because the adapter would still be null.
     */
    public void setData(List<ExamOrgBean> examBeans){
        hasBeenCompletedAdapter.setData(examBeans);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MyTestActivity)getActivity()).getHasBeenCompleted();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
