package com.example.library_video.gpufilter;

import com.example.library_video.gpufilter.base.VideoFilter;

/**
 * 无滤镜: the picture as the camera gives it.
 */
public class OriginalFilter extends VideoFilter {
}
