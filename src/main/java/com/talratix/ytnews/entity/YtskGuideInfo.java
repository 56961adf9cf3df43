package com.talratix.ytnews.entity;

import java.io.Serializable;

public class YtskGuideInfo implements Serializable {
}
