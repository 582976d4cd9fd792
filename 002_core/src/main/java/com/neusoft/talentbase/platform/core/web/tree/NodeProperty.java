package com.neusoft.talentbase.platform.core.web.tree;

/**
 * 树节点的属性
 */
public class NodeProperty
{
    /**
     * 结点id
     */
    private String  id;
    
    /**
     * 结点名称（展示在树上）
     */
    private String  name;
    
    /**
     * 是否有"选择框"
     */
    private boolean hasCheckbox;
    
    /**
     * 是否展开
     */
    private boolean open;
    
    /**
     * 是否获得子节点
     */
    private boolean loadable;
    
    /**
     * 是否可以选择
     */
    private boolean selectable = true;
    
    /**
     * 获取子节点时所必需的参数结合
     */
    private LoadOption loadOptions;
    
    /**
     * 打开图标
     */
    private String    openIconUrl;
    
    /**
     * 关闭图标
     */
    private String    closeIconUrl;
    
    /**
     * icon backgound-image, should image name only
     */
    private String    icon;
    
    /**
     * 需要在节点span增加的class
     */
    private String    cls;
    
    /**
     * @return the id
     */
    public String getId()
    {
        return id;
    }
    
    /**
     * @param id
     *            the id to set
     */
    public void setId(String id)
    {
        this.id = id;
    }
    
    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * @param name
     *            the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * @return the hasCheckbox
     */
    public boolean isHasCheckbox()
    {
        return hasCheckbox;
    }
    
    /**
     * @param hasCheckbox
     *            the hasCheckbox to set
     */
    public void setHasCheckbox(boolean hasCheckbox)
    {
        this.hasCheckbox = hasCheckbox;
    }
    
    /**
     * @return the open
     */
    public boolean isOpen()
    {
        return open;
    }
    
    /**
     * @param open
     *            the open to set
     */
    public void setOpen(boolean open)
    {
        this.open = open;
    }
    
    public boolean isLoadable()
    {
        return loadable;
    }
    
    public void setLoadable(boolean loadable)
    {
        this.loadable = loadable;
    }
    
    /**
     * @return the loadOptions
     */
    public LoadOption getLoadOptions()
    {
        return loadOptions;
    }
    
    /**
     * @param loadOptions
     *            the loadOptions to set
     */
    public void setLoadOptions(LoadOption loadOptions)
    {
        this.loadOptions = loadOptions;
    }
    
    public String getOpenIconUrl()
    {
        return openIconUrl;
    }
    
    public void setOpenIconUrl(String openIconUrl)
    {
        this.openIconUrl = openIconUrl;
    }
    
    public String getCloseIconUrl()
    {
        return closeIconUrl;
    }
    
    public void setCloseIconUrl(String closeIconUrl)
    {
        this.closeIconUrl = closeIconUrl;
    }
    
    public String getCls()
    {
        return cls;
    }
    
    public void setCls(String cls)
    {
        this.cls = cls;
    }
    
    public void setIcon(String icon)
    {
        this.icon = icon;
    }
    
    public String getIcon()
    {
        return icon;
    }
    
    public boolean isSelectable()
    {
        return selectable;
    }
    
    public void setSelectable(boolean selectable)
    {
        this.selectable = selectable;
    }
    
}
