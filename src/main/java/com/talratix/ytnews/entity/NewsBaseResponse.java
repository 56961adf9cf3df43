package com.talratix.ytnews.entity;

import java.io.Serializable;

public class NewsBaseResponse<T> implements Serializable {
}
