package cn.obvato.interfaces;

/**
 * @ClassName: Qry
 * @Description: 网络请求回调方法
 */
public interface Qry {

    //执行网络请求
    public void doQuery();

    //提示网络请求加载
    public void showSuggestMsg();

    //隐藏请求进度条
    public void hideSuggestMsg();

    //返回数据
    public void showResult(int id, Object o);

    //获取网络请求状态
    public void isSucceed(boolean result);

}
