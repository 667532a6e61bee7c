package com.daltavia.ab

/**
 * 游客人群
 */
class ABGuestBucket(name: String) : ABBucket(name)
