/*
 * Builds a new GridLayout from the stored context, with no attributes, on each create call.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.pool

import android.content.Context
import android.widget.GridLayout

class GridLayoutFactory(private val context: Context): ObjectFactory<GridLayout> {
    override fun create(): GridLayout {
        return GridLayout(context, null)
    }
}
