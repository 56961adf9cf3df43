package com.talratix.ytnews.entity;

import java.io.Serializable;

public class FavorEntity implements Serializable {
}
