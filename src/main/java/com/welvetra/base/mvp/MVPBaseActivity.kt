package com.welvetra.base.mvp

import android.os.Bundle
import com.welvetra.base.base.BaseActivity
import com.welvetra.base.manager.SDActivityManager
import java.lang.reflect.ParameterizedType

/**
 * Activity of an MVP screen, declared as MVPBaseActivity<XContract.View, XPresenter>. The
 * presenter is built from the second type argument before BaseActivity.onCreate, which already
 * hands the Intent extras to initParms.
 */
abstract class MVPBaseActivity<V : BaseView, P : BasePresenterImpl<*>> : BaseActivity() {
    /** Read as mPresenter or getMPresenter(). */
    @JvmField
    var mPresenter: P? = null

    fun getMPresenter(): P? = mPresenter

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The top screen before its presenter is built: dialogs made in the presenter's fields belong to it.
        SDActivityManager.getInstance().onCreate(this)
        mPresenter = createPresenter(this, MVPBaseActivity::class.java)
        (mPresenter as BasePresenterImpl<Any?>?)?.attachView(this)
        super.onCreate(savedInstanceState)
        initView()
        mPresenter?.init()
    }

    override fun initParms(parms: Bundle) {
        mPresenter?.initParms(parms)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
    }
}

/** Instance of the presenter class named as second type argument of base in obj's superclasses. */
@Suppress("UNCHECKED_CAST")
internal fun <P> createPresenter(obj: Any, base: Class<*>): P? {
    var type = obj.javaClass.genericSuperclass
    while (type != null) {
        if (type is ParameterizedType && type.rawType == base) {
            val arg = type.actualTypeArguments[1]
            val clz = (if (arg is ParameterizedType) arg.rawType else arg) as Class<*>
            return clz.getDeclaredConstructor().newInstance() as P
        }
        type = ((if (type is ParameterizedType) type.rawType else type) as Class<*>).genericSuperclass
    }
    return null
}
