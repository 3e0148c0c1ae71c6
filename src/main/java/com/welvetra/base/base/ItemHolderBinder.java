package com.welvetra.base.base;

import com.github.jdsjlzx.util.SuperViewHolder;

import java.util.List;

/**
 * The bind hook of BaseRecyclerAdapter, declared in Java so that subclasses may type payloads as
 * List<Any>, List<Any?>?, MutableList<Any?>? and so on. payloads is empty on a full bind.
 */
public interface ItemHolderBinder<T> {
    void onBindItemHolder(int position, SuperViewHolder holder, T model, List<Object> payloads);
}
