/*
 * Declares a repository that adds no calls to its base class.
 */
package com.mm.box.data.repository

import com.zhan.mvvm.mvvm.BaseRepository

class EmptyRepository : BaseRepository()
