/*
 * Scoring result holding an integer score and optional content.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

/**
 * 情感知识库打分结果对象
 */
class CommentResult : BaseModel() {
    var score = 0
    var content: String? = null
}
