package ru.selvavio.menu

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import ru.quaretia.MENU
import ru.quaretia.fragments.orders.BasketOptionsItemFragment
import ru.quaretia.model.SectionItem
import ru.selvavio.OthersFlowFragment

/**
 * The Меню tab: the toolbar and container of the Ещё tab, hosting TopMenuFragment, so sections
 * and items stack on the child back stack. The toolbar carries the basket action, as the module's
 * order screens do.
 */
class MenuFlowFragment : OthersFlowFragment() {

    companion object {
        /**
         * Root of the menu: the top sections carry parent_id "0".
         */
        const val ROOT_SECTION_ID = "0"

        fun newInstance(): Fragment = MenuFlowFragment()
    }

    override fun newRootFragment(): Fragment = TopMenuFragment.newInstance(SectionItem(ROOT_SECTION_ID, "", "Меню"))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null)
            childFragmentManager.beginTransaction()
                    .add(MENU.factory.newInstanceBasketOptionsItemFragment(), BasketOptionsItemFragment.TAG)
                    .commit()
    }
}
