package cn.obvato.interfaces;

/**
 * 分页请求的回调接口
 */
public interface pagingQry extends Qry{
    /**
     * 加载更多（分页请求）
     */
    public void queryMore();
}
