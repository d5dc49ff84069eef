/*
 * The empty tool panel shown while no tool is open. It has no view, so it takes no room.
 */
package com.zennofen.app.Fragment;

public class SubNoneFragment extends BaseFragment {
}
