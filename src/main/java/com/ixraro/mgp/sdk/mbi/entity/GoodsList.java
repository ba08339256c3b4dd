package com.ixraro.mgp.sdk.mbi.entity;

import com.ixraro.mgp.sdk.mbi.utils.JSONUtil;

import java.io.IOException;
import java.util.List;

/**
 * 计费点列表
 */
public class GoodsList
{
    private List<GoodsItem> data;

    public List<GoodsItem> getData()
    {
        return data;
    }

    public void setData(List<GoodsItem> data)
    {
        this.data = data;
    }

    /** The goods as a JSON array text, as the game receives them. */
    public String toJsonString() throws IOException
    {
        return JSONUtil.getMapper().writeValueAsString(data);
    }
}
