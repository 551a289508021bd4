/*
 * Pairs a modifier item with its section for data binding.
 */
package ru.quaretia.model

import android.databinding.BaseObservable

class DefaultModItemModel(val modSection: ModSection, val modItem: ModItem) : BaseObservable()
