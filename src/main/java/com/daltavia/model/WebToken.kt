package com.daltavia.model

import com.elvavik.model.BaseModel

class WebToken : BaseModel() {

    /**
     * The web token  for um
     */
    var webUmidToken: String? = ""

    /**
     * The web token for ua
     */
    var uaToken: String? = ""

}
