package app.effect;

import paging.PageResult;

public interface ResultCallback {
    void onResult(PageResult pageResult);
}
