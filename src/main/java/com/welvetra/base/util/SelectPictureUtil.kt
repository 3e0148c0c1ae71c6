package com.welvetra.base.util

import com.welvetra.base.manager.SDActivityManager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils

/**
 * 加载图片
 */
object SelectPictureUtil {

    /**
     * 打开摄像机
     * isEnableCrop 是否裁剪
     * aspect_ratio_x 裁剪比例X
     * aspect_ratio_y 裁剪比例Y
     * isCompress 是否压缩
     */
    fun openCame(isEnableCrop: Boolean = false, isCompress: Boolean = false, aspect_ratio_x: Int = 1, aspect_ratio_y: Int = 1) {
        // Opens the camera from the last tracked activity, and the captured image returns to that
        // activity's onActivityResult under PictureConfig.CHOOSE_REQUEST. The crop ratio defaults
        // to 1:1 and applies only when isEnableCrop is true. PNG is set here instead of the
        // default jpeg.
        PictureSelector.create(SDActivityManager.instance.lastActivity)
                .openCamera(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(isEnableCrop)// 是否裁剪 true false
                .compress(isCompress)// 是否压缩 true false
                .withAspectRatio(aspect_ratio_x, aspect_ratio_y)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true false
                .circleDimmedLayer(false)// 是否圆形裁剪 true false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(60)// 裁剪压缩质量 默认90 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片 true false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
    }

    /**
     * 打开相册
     * maxSelectNum 最大图片选择数量 int
     * isCompress 是否压缩
     * isEnableCrop 是否裁剪
     * selectionMode  多选or单选
     * aspect_ratio_x
     * aspect_ratio_y 比例:3:4(1:1)
     * selectionMedias 已选中的媒体数据
     */
    fun selectPictures(maxSelectNum: Int = 9, isEnableCrop: Boolean = false, isCompress: Boolean = false, selectionMode: Int = PictureConfig.MULTIPLE, aspect_ratio_x: Int = 1, aspect_ratio_y: Int = 1, selectionMedias: List<LocalMedia>? = null) {
        // Shows images only, with multiple choice up to 9 by default and at least 1, plus a camera
        // button in the grid. selectionMedias marks items already chosen; null marks none. The
        // result uses the same CHOOSE_REQUEST code as openCame and selectVideos, so
        // onActivityResult cannot tell the three apart by request code alone.
        PictureSelector.create(SDActivityManager.instance.lastActivity) //activity or fragment()
                .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(selectionMode)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .enableCrop(isEnableCrop)// 是否裁剪 true false
                .compress(isCompress)// 是否压缩 true false
                .withAspectRatio(aspect_ratio_x, aspect_ratio_y)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true false
                .isGif(true)// 是否显示gif图片 true false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true false
                .circleDimmedLayer(false)// 是否圆形裁剪 true false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(60)// 裁剪压缩质量 默认90 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片 true false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .selectionMedia(selectionMedias)
                .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
    }

    /**
     * selectionMode  可选择多选or单选
     * 并且设置原始数据 selectionMedia(selectionMedias)
     * @param maxSelectNum
     * @param isCompress
     * @param selectionMode
     * @param selectionMedias
     */
    fun selectVideos(maxSelectNum: Int = 1, isCompress: Boolean = true, selectionMode: Int = PictureConfig.SINGLE, selectionMedias: List<LocalMedia>? = null) {
        // For videos, the defaults are a single choice of 1, no camera button, and compression on
        // unless isCompress is false. Cropping is always off here, and the ratio is fixed at 1:1
        // whatever the caller wants.
        PictureSelector.create(SDActivityManager.instance.lastActivity)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(selectionMode)// 多选 or 单选
                .previewImage(false)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮 true or false
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .enableCrop(false)// 是否裁剪 true or false
                .compress(isCompress)// 是否压缩 true or false
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(60)// 裁剪压缩质量 默认90 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .selectionMedia(selectionMedias)
                .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
    }

    /**
     * 删除压缩 图片目录
     */
    fun deleteCache() {
        // Deletes the compressed-image cache through the last tracked activity. Run it only after
        // any returned compressed paths are no longer needed, since their files are removed.
        PictureFileUtils.deleteCacheDirFile(SDActivityManager.instance.lastActivity)
    }

}
