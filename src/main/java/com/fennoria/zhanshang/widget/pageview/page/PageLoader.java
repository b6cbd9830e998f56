package com.fennoria.zhanshang.widget.pageview.page;

/**
 * @Description 阅读页加载器。ReadingPopup 仅声明了该类型的字段，翻页由其 RecyclerView 完成，
 * 这里没有其它调用方需要的成员。
 */
public class PageLoader {
}
