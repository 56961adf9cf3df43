package com.talratix.ytnews.entity;

import java.io.Serializable;

public class TagEntity implements Serializable {
}
