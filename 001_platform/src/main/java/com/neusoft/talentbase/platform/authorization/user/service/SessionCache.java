package com.neusoft.talentbase.platform.authorization.user.service;

import java.util.List;

/**
 * 会话中共缓存。该缓存管理了所有已经登录的用户信息。
 *
 */
public interface SessionCache {
    /**
     * 获取用户的会话对象。
     *
     * @param id
     *            用户的主键
     * @return 会话中对象
     */
    public User getUser(String id);

    /**
     * 删除用户的会话对象。
     *
     * @param id
     *            用户的主键
     */
    public void removeUser(String id);

    /**
     * 添加用户的会话。
     *
     * @param id
     *            用户ID
     * @param user
     *            会话对象
     */
    public void setUser(String id, User user);

    /**
     * 取得所有的会话列表
     *
     * @return 会话列表
     */
    public List<SessionObject> getAllUser();
}
