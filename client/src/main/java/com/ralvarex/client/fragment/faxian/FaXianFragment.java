/*
 * Hosts two list fragments in one container and shows one at a time. onActivityCreated builds
 * both, adds them with the second hidden, and showFragment then swaps visibility by index. Both
 * transactions use the host activity's support fragment manager, not this fragment's child
 * manager. The two setters forward rows to the matching child, so they need onActivityCreated to
 * have run first, because the child fields are only assigned there.
 */
package com.ralvarex.client.fragment.faxian;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.MIDIClUBBean;
import com.ralvarex.client.bean.MIDISirBean;

import java.util.ArrayList;
import java.util.List;

public class FaXianFragment extends Fragment {
    private FaXianMiDiSirFragment miDiSirFragment;
    private FaXianMiDiClUBFragment miDiClUBFragment;
    /**
     * Index into fragments of the child now visible. It is 0 after setup, because the first child
     * is the one left shown.
     */
    private int oldIndext = 0;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.frg_faxian,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        miDiSirFragment = new FaXianMiDiSirFragment();
        miDiClUBFragment = new FaXianMiDiClUBFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Removes children left by an earlier onActivityCreated, so a second run does not stack
        // duplicates in the container.
        for (Fragment old : fragments) {
            transaction.remove(old);
        }
        fragments.clear();
        oldIndext = 0;

        fragments.add(miDiSirFragment);
        fragments.add(miDiClUBFragment);
        transaction
                .add(R.id.faxian_fragments,fragments.get(0))
                .add(R.id.faxian_fragments,fragments.get(1))
                .hide(fragments.get(1))
                .commit();
        // oldIndext is already 0, so this returns at once; the visible state comes from the
        // transaction above.
        showFragment(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    /**
     * 切换Fragment
     */
    public void showFragment(int indext) {
        // Valid indexes are 0 and 1. Asking for the shown child does nothing: showFragment(1)
        // twice commits only once.
        if(indext==oldIndext){
            return;
        }
        FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        if (!fragments.get(indext).isAdded()) {
            beginTransaction.add(R.id.faxian_fragments, fragments.get(indext));
        }

        beginTransaction.hide(fragments.get(oldIndext)).show(fragments.get(indext)).commit();
        oldIndext = indext;
    }


    public void setMIDISirData(List<MIDISirBean> midiSirBeans) {
        miDiSirFragment.setData(midiSirBeans);
    }

    public void setMIDICLUBData(List<MIDIClUBBean> midiClUBBeans) {
        miDiClUBFragment.setData(midiClUBBeans);
    }
}
