package com.seltevia.jam;

public interface Callback {
}
