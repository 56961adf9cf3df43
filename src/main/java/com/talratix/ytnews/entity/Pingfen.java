package com.talratix.ytnews.entity;

import java.io.Serializable;

public class Pingfen implements Serializable {
}
