/*
 * Plain class, not a BaseModel, that holds two strings which start empty.
 */
package com.daltavia.model

class HighPraiseRose {
    var category: String = ""
    var created_at: String = ""
}
