package ru.selvavio.menu

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.quaretia.model.SectionItem
import ru.selvavio.FlowFragment
import ru.selvavio.R

/**
 * The Меню tab: a toolbar over fragment_container, which hosts TopMenuFragment, so sections and
 * items stack on the child back stack.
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
        return inflater.inflate(R.layout.fragment_flow, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the tab's toolbar, on which the menu fragments set title, logo and Up
        (activity as AppCompatActivity).setSupportActionBar(view.findViewById(R.id.app_toolbar))
        if (savedInstanceState == null)
            childFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, TopMenuFragment.newInstance(SectionItem(ROOT_SECTION_ID, "", "Меню")))
                    .commit()
    }
}
