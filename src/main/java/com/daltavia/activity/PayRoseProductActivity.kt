/*
 * Loads the products for the current member into a grid, remembers the tapped one, and on the pay
 * button opens PayMethodsActivity with that product and the pay methods from the same answer. The
 * shared preference flag "pay_rose_product" is the state this screen shares with the pay flow:
 * pay() sets it before opening the pay screen, and both payCompleted and onDestroy clear it.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.GridView
import com.elvavik.PayMethodsActivity
import com.elvavik.model.CurrentMember
import com.elvavik.model.Product
import com.elvavik.network.MiApi
import com.elvavik.network.response.ProductsResponse
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.daltavia.utils.AppUtils
import com.daltavia.utils.NimLiveUtils
import com.daltavia.view.adapter.ChooseBuyRoseAdapter
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Buys roses from inside a live room: a grid of rose products, paid through PayMethodsActivity.
 * While this screen is open, the pay result closes the pay screens instead of showing them.
 */
class PayRoseProductActivity : Activity() {
    companion object {
        /**
         * Clears the purchase flag and calls cleanPayTopActivity; nothing here depends on this
         * screen still being open.
         */
        fun payCompleted(context: Context) {
            PrefUtils.putBoolean(context, "pay_rose_product", false)
            NimLiveUtils.cleanPayTopActivity(context)
        }
    }

    private val products = ArrayList<Product>()
    /**
     * Null until a grid item is chosen; pay() does nothing while it is null.
     */
    private var product: Product? = null
    /**
     * Filled from the products answer; it stays null if the pay button is used before that answer
     * arrives, and null is then passed on as the extra.
     */
    private var payMethods: Array<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daltavia_activity_pay_rose_product)
        ScreenBars.naviBar(this, "玫瑰购买")
        val adapter = ChooseBuyRoseAdapter(this, products, object : ChooseBuyRoseAdapter.ChooseRoseItemListener {
            override fun chooseRoseItem(product: Product) {
                this@PayRoseProductActivity.product = product
            }
        })
        findViewById<GridView>(R.id.productGrid).adapter = adapter
        findViewById<Button>(R.id.payButton).setOnClickListener { pay() }
        val params = HashMap<String, String>()
        params["member_id"] = CurrentMember.mine(this).id
        params["sku_type"] = "3"
        // The scene_id parameter is added only when the starting intent carries it.
        intent.getStringExtra("scene_id")?.let { params["scene_id"] = it }
        MiApi.getInstance().products(params).enqueue(object : Callback<ProductsResponse> {
            override fun onResponse(call: Call<ProductsResponse>, response: Response<ProductsResponse>) {
                val body = response.body()
                // Answers that come after the screen is gone, are unsuccessful or have no body are
                // dropped without a message; a null products list leaves the grid empty.
                if (AppUtils.contextExist(this@PayRoseProductActivity) && response.isSuccessful && body != null) {
                    payMethods = body.pay_methods
                    products.clear()
                    body.products?.let { products.addAll(it) }
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<ProductsResponse>, t: Throwable) {
                if (AppUtils.contextExist(this@PayRoseProductActivity)) {
                    MiApi.makeExceptionText(this@PayRoseProductActivity, "请求失败", t)
                }
            }
        })
        StatUtil.viewPage(this, "pay_rose_product")
    }

    private fun pay() {
        val selected = product ?: return
        // Set before the pay screen is started, so the flag is already on when that screen opens.
        PrefUtils.putBoolean(this, "pay_rose_product", true)
        val intent = Intent(this, PayMethodsActivity::class.java)
        intent.putExtra("product", selected.toJson())
        intent.putExtra("pay_methods", payMethods)
        intent.putExtra("page_from", "pay_rose_product")
        intent.putExtra("action_from", getIntent().getStringExtra("action_from"))
        startActivity(intent)
        StatUtil.count(this, "click_product", "pay_rose_product")
    }

    override fun onDestroy() {
        PrefUtils.putBoolean(this, "pay_rose_product", false)
        super.onDestroy()
    }
}
