package ru.selvavio

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.support.v7.app.AppCompatActivity

/**
 * The Ещё tab: a toolbar over fragment_container, which hosts OthersFragment, so its browser pages stack on the child
 * back stack.
 */
open class OthersFlowFragment : FlowFragment() {

    /** The fragment the tab starts with. */
    protected open fun newRootFragment(): Fragment = OthersFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_flow, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the tab's toolbar, on which OthersFragment and AppBrowserFragment set title, icon and Up
        (activity as AppCompatActivity).setSupportActionBar(view.findViewById(R.id.app_toolbar))
        // After recreation the child fragment manager restores OthersFragment itself.
        if (savedInstanceState == null)
            childFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, newRootFragment())
                    .commit()
    }
}
