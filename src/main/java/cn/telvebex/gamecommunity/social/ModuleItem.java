/*
 * Holds one module entry whose fields are filled through the accessors registered in
 * getTypeDescriptor, and also has plain getters and setters for code that builds or edits entries
 * by hand. The image bytes are held only in memory: they have no accessor, so setImageBytes is the
 * only way to set them.
 */
package cn.telvebex.gamecommunity.social;

public class ModuleItem extends XmlModel
{
  int parent;
  int moduleId;
  String key;
  String name;
  String imgUrl;
  /**
   * Kept as text, unlike the int status of MessageItem.
   */
  String status;
  int showOrder;
  /**
   * Stored and returned as the same array reference; neither the setter nor the getter makes a
   * copy.
   */
  private byte[] imageBytes;

  public static BeanDescriptor getTypeDescriptor()
  {
    // Each call builds a new descriptor named module with seven keys, one for each field except
    // imageBytes.
    BeanDescriptor descriptor = new ModuleItemDescriptor(ModuleItem.class, "module");
    descriptor.getFieldAccessors().put("parent", new ModuleParentAccessor());
    descriptor.getFieldAccessors().put("moduleId", new ModuleIdAccessor());
    descriptor.getFieldAccessors().put("key", new ModuleKeyAccessor());
    descriptor.getFieldAccessors().put("name", new ModuleNameAccessor());
    descriptor.getFieldAccessors().put("imgUrl", new ModuleImgUrlAccessor());
    descriptor.getFieldAccessors().put("status", new ModuleStatusAccessor());
    descriptor.getFieldAccessors().put("showOrder", new ModuleShowOrderAccessor());
    return descriptor;
  }
  
  
  public final int getParent() {
    return this.parent;
  }
  
  public final void setParent(int parent) {
    this.parent = parent;
  }
  
  public final void setKey(String key) {
    this.key = key;
  }
  
  public final void setImageBytes(byte[] imageBytes) {
    this.imageBytes = imageBytes;
  }
  
  public final int getModuleId() {
    return moduleId;
  }
  
  public final void setModuleId(int moduleId) {
    this.moduleId = moduleId;
  }
  
  public final void setName(String name) {
    this.name = name;
  }
  
  public final String getKey() {
    return key;
  }
  
  public final void setShowOrder(int showOrder) {
    this.showOrder = showOrder;
  }
  
  public final void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }
  
  public final String getName() {
    return name;
  }
  
  public final void setStatus(String status) {
    this.status = status;
  }
  
  public final String getImgUrl() {
    return imgUrl;
  }
  
  public final String getStatus() {
    return status;
  }
  
  public final byte[] getImageBytes() {
    return imageBytes;
  }
  
  public final int getShowOrder() {
    return showOrder;
  }
  
  
}
