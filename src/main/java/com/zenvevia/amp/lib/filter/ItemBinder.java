package com.zenvevia.amp.lib.filter;
public interface ItemBinder<T> { void bind(T item); }
