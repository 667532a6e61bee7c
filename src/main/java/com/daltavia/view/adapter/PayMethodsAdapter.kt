/*
 * Shows payment methods as a single-choice list. Each row shows a method's icon and name, and the
 * row whose index equals currPosition is styled as selected. Tapping a row stores its position and
 * calls notifyDataSetChanged, so every visible row rebinds and the selected styling moves. The
 * listener is called while the selected row is being bound. setSelectPayMethod changes the index
 * without a redraw, so the change shows at the next bind.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvavik.model.PayMethod

import me.daltavia.R

class PayMethodsAdapter constructor(
    var context: Context?,
    var list: ArrayList<PayMethod>,
    var listener: SelectedListerer?
) : RecyclerView.Adapter<PayMethodsAdapter.ViewHodler>() {

    class ViewHodler constructor(item: View) : RecyclerView.ViewHolder(item)

    interface SelectedListerer {
        fun onSelected(payMethod: PayMethod) {}
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHodler, position: Int) {
        holder.itemView.run {
            findViewById<ImageView>(R.id.image_logo).setImageResource(list[position].icon_id)
            findViewById<TextView>(R.id.text_pay_method).text = list[position].name

            findViewById<RelativeLayout>(R.id.layout_pay_method).setOnClickListener {
                // The stored value is the position this row had when it was bound.
                currPosition = position
                notifyDataSetChanged()
            }


            // The selected row shows the check image, text color 2 and the first background shape.
            if (currPosition == position) {
                findViewById<ImageView>(R.id.image_selected).visibility = View.VISIBLE
                findViewById<TextView>(R.id.text_pay_method).setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.daltavia_text_gray_color_2
                    )
                )
                findViewById<RelativeLayout>(R.id.layout_pay_method).setBackgroundResource(R.drawable.daltavia_shape_choose_rose_product)
                // This runs on every bind of the selected row, not only after a tap. On first
                // display, with currPosition at 0, it reports the first item.
                listener?.onSelected(list[position])
            } else {
                // Every styled property is set in both branches, so a recycled view that was
                // selected before loses that look.
                findViewById<ImageView>(R.id.image_selected).visibility = View.GONE
                findViewById<TextView>(R.id.text_pay_method).setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.daltavia_text_gray_color_3
                    )
                )
                findViewById<RelativeLayout>(R.id.layout_pay_method).setBackgroundResource(R.drawable.daltavia_shape_choose_rose_product2)
            }
        }
    }

    /**
     * It starts at 0, so the first item shows as selected before any tap. A value outside 0 to
     * size-1 leaves no row selected.
     */
    private var currPosition : Int = 0

    fun setSelectPayMethod(position : Int){
        // Only the index is stored. Rows already on screen keep their old styling until the next
        // rebind.
        currPosition = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayMethodsAdapter.ViewHodler {
        var view = View.inflate(context!!, R.layout.daltavia_item_pay_method, null)
        return ViewHodler(view)
    }

}
