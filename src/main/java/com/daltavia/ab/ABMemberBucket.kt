package com.daltavia.ab

/**
 * 用户人群
 */
class ABMemberBucket(name: String) : ABBucket(name)
