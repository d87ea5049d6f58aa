package com.config.config;

import e.b_2;
import e.c.d_2;
import e.c.e_2;
import e.c.f;
import e.c.l;
import e.c.o;
import e.c.q;
import e.c.s;
import e.c.u;
import e.c.w;
import e.c.x;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ApiInterface {
    /**
     * Each "{endpoint}" path pairs by name with the endpoint argument, so rename both or neither.
     */
    @e_2
    @o(a = "{endpoint}")
    b_2<BaseModel> postDataForm(@s(a = "endpoint") String str, @d_2 Map<String, String> map);

    @f(a = "{endpoint}")
    b_2<BaseModel> getData(@s(a = "endpoint") String str, @u Map<String, String> map);

    /**
     * This name has two overloads, and the second also takes a map of extra parameters.
     */
    @f
    @w
    b_2<ResponseBody> downloadFileWithDynamicUrlAsync(@x String str);

    @f
    @w
    b_2<ResponseBody> downloadFileWithDynamicUrlAsync(@x String str, @u Map<String, String> map);

    @l
    @o(a = "{endpoint}")
    b_2<BaseModel> postDataForm(@s(a = "endpoint") String str, @u Map<String, String> map, @q(a = "name") RequestBody requestBody, @q MultipartBody.Part part);

    @o(a = "{endpoint}")
    b_2<BaseModel> postData(@s(a = "endpoint") String str, @u Map<String, String> map);
}
