package com.belvino.batterysp.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public interface GsonAdapterFactory {

    <T> TypeAdapter<T> createAdapter(Gson gson, TypeToken<T> type);
}
