/*
 * Hosts the FingerLayout canvas and relays calls between it and ToolFragment. Refresh and
 * channel-focus requests are forwarded down to the layout. Channel selections are turned into tool
 * panels that ToolFragment.instance shows.
 */
package com.zennofen.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.View.FingerView.FingerLayout;

public class RenderFragment extends BaseFragment {
    FingerLayout m_fingerLayout;

    public RenderFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_render, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    void setupFragment(View view) {
        m_fingerLayout = (FingerLayout)view.findViewById(R.id.fingerLayout);
        // Gives the layout a back-reference so it can reach this fragment.
        m_fingerLayout.parentFragment = this;

        refreshFingerView();
    }

    public void refreshFingerView() {
        m_fingerLayout.refreshFingerView();
    }

    public void selectChannel(final ChannelInfo channelInfo) {
        // Guards calls made before onViewCreated has found the layout; such calls are ignored.
        if (m_fingerLayout != null) {
            m_fingerLayout.focusChannel(channelInfo);
        }
    }

    public void openSubTool(ChannelInfo channelInfo) {
        // A null channel means nothing is selected, which shows the general tool panel. A text
        // channel opens the text panel, and an image channel changes no panel.
        if (channelInfo != null) {

            if (channelInfo.m_type == Macros.CH_TEXT) {
                ToolFragment.instance.showToolView(Macros.SHOW_TEXT);
            }
            else if (channelInfo.m_type == Macros.CH_IMAGE) {

            }
        }
        else {
            ToolFragment.instance.showToolView(Macros.SHOW_TOOL);
        }
    }

    public void openTextEdit(ChannelInfo channelInfo) {
        ToolFragment.instance.openTextEdit(channelInfo);
    }
}
