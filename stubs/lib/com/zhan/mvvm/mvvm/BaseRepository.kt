// Stand-in for the com.zhan.mvvm library (KtArmor-MVVM), which is not served: only the members the app calls.
package com.zhan.mvvm.mvvm

/**
 * Base of every repository. Subclasses keep a no-arg constructor: BaseViewModel creates them reflectively.
 */
open class BaseRepository
