/*
 * Shows a list of Product purchase options with exactly one highlighted. selectionPosition,
 * starting at 0, marks the chosen row. getView paints that row blue and the rest gray, and calls
 * the listener with the selected product whenever that row is bound. A tap stores the tapped
 * position and calls notifyDataSetChanged so every row is restyled. setSelectionProduct changes
 * the selection without refreshing.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvavik.model.Product

import me.daltavia.R

class ChooseBuyRoseAdapter(var context: Context, var list: ArrayList<Product>, var listener: ChooseRoseItemListener) : BaseAdapter() {
    /**
     * Holds the view being built or reused by the current getView call; its value matters only
     * within that call.
     */
    private var view: View? = null
    private var selectionPosition: Int = 0
    private val TAG = ChooseBuyRoseAdapter::class.java.simpleName

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        view = convertView
        if (view == null) {
            // Inflated with a null parent, so layout params from the row's root are not resolved
            // against a parent.
            view = View.inflate(context, R.layout.daltavia_item_buy_rose, null)
            holder = ViewHolder(view!!)
            view?.tag = holder//绑定ViewHolder对象
        } else {
            holder = view?.tag as ViewHolder
        }
        val product = list[position]
        holder.v.findViewById<TextView>(R.id.text_money).text = product.price.toString() + "元"
        holder.v.findViewById<TextView>(R.id.text_rose_counts).text = product.sku_count.toString()


        if (position == selectionPosition) {
            holder.v.findViewById<RelativeLayout>(R.id.layout).setBackgroundResource(R.drawable.daltavia_shape_choose_rose_product)
            holder.v.findViewById<TextView>(R.id.text_desc).setTextColor(ContextCompat.getColor(context, R.color.daltavia_button_blue))
            holder.v.findViewById<TextView>(R.id.text_rose_counts).setTextColor(ContextCompat.getColor(context, R.color.daltavia_button_blue))
            holder.v.findViewById<TextView>(R.id.text_money).setTextColor(ContextCompat.getColor(context, R.color.daltavia_button_blue))
            // Fires on every bind of the selected row, such as after each refresh or scroll, so
            // the listener can receive the same product many times.
            listener?.chooseRoseItem(product)
        } else {
            holder.v.findViewById<TextView>(R.id.text_desc).setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_gray_color_4))
            holder.v.findViewById<TextView>(R.id.text_rose_counts).setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_gray_color_4))
            holder.v.findViewById<TextView>(R.id.text_money).setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_gray_color_3))
            holder.v.findViewById<RelativeLayout>(R.id.layout).setBackgroundResource(R.drawable.daltavia_shape_choose_rose_product2)
        }
        holder.v.findViewById<TextView>(R.id.text_rose_counts).paint.isFakeBoldText = true;
        // The listener is set again on each bind so the captured position matches the row this
        // recycled view now shows.
        holder.v.findViewById<RelativeLayout>(R.id.layout).setOnClickListener {
            selectionPosition = position
            notifyDataSetChanged()
        }
        return view!!
    }

    class ViewHolder(item: View) {
        var v = item
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return list.size
    }

    interface ChooseRoseItemListener {
        fun chooseRoseItem(product: Product)
    }

    /**
     * Does not call notifyDataSetChanged, so the new highlight appears only on the next rebind of
     * the rows.
     */
    fun setSelectionProduct(position: Int) {
        selectionPosition = position
    }
}
