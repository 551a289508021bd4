package ru.selvavio.menu

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ru.quaretia.model.SectionItem
import ru.selvavio.FlowFragment
import ru.selvavio.R

/**
 * The Меню tab: hosts TopMenuFragment in fragment_container, so sections and items stack on the
 * child back stack.
 */
class MenuFlowFragment : FlowFragment() {

    companion object {
        /**
         * Root of the menu: the top sections carry parent_id "0".
         */
        const val ROOT_SECTION_ID = "0"

        fun newInstance(): Fragment = MenuFlowFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FrameLayout(inflater.context).apply { id = R.id.fragment_container }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null)
            childFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, TopMenuFragment.newInstance(SectionItem(ROOT_SECTION_ID, "", "Меню")))
                    .commit()
    }
}
