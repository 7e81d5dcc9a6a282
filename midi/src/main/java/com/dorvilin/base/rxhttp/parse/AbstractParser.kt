/*
 * Resolves the Type a parser converts into, either from an explicit Type or from the type
 * arguments of the runtime class's generic superclass, canonicalized with Gson's type helper;
 * subclasses read the result through mType.
 */
package com.dorvilin.base.rxhttp.parse

import com.dorvilin.base.rxhttp.converter.GsonConverter
import com.dorvilin.base.rxhttp.converter.IConverter
import com.google.gson.internal.`$Gson$Types`
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class AbstractParser<T>  : Parser<T>{
    var defaultConverter: IConverter = GsonConverter.default

    protected var mType: Type

    constructor() {
        this.mType = getActualTypeParameter(javaClass, 0)!!
    }

    constructor(index: Int) {
        this.mType = getActualTypeParameter(javaClass, index)!!
    }

    constructor(type: Type) {
        mType = `$Gson$Types`.canonicalize(type)
    }

    /**
     * 取父类泛型中第index个类型参数
     */
    @Throws(RuntimeException::class)
    open fun getActualTypeParameter(clazz: Class<*>, index: Int): Type? {
        val genericSuperclass = clazz.genericSuperclass
        // Thrown when the runtime class extends a raw, non-generic superclass; an index beyond the
        // argument count fails at the array access instead.
        if (genericSuperclass !is ParameterizedType) {
            throw RuntimeException("Missing type parameter.")
        }
        return `$Gson$Types`.canonicalize(genericSuperclass.actualTypeArguments[index])
    }
}
