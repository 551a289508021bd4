package ru.selvavio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The Ещё tab: hosts OthersFragment in fragment_container, so its browser pages stack on the child
 * back stack.
 */
class OthersFlowFragment : FlowFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FrameLayout(inflater.context).apply { id = R.id.fragment_container }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores OthersFragment itself.
        if (savedInstanceState == null)
            childFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, OthersFragment())
                    .commit()
    }
}
