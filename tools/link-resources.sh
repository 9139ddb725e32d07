#!/usr/bin/env bash
# Links the app's resources with those of its AAR dependencies through Debian's aapt (v1):
# unpacks each AAR in target/aar (its classes go to target/classes), then writes the R classes to
# target/generated-sources/r and the resource table to target/resources.ap_ (read by Robolectric).
# The build folder can be given as the first argument (default: target).
set -euo pipefail
cd "$(dirname "$0")/.."

# The project's own packages that import an R class; the packages whose R class the first commit
# holds (com.mitetor.library, com.jalnoren.cocos2dx, com.ralbetec.jalnoren.baseservice.business) stay
# out: their ids are pinned in res/values/public.xml.
own_packages=(
  com.jalnoren
  com.jalnoren.plugin.googlead
  com.jalnoren.plugin.magicview
  com.jalnoren.plugin.removeads
  com.jalnoren.plugin.shop
  com.ralbetec.android.account.ordercenter
  com.ralbetec.jalnoren.eshop
  com.ralbetec.jalnoren.subscribe
)

framework=/usr/share/android-framework-res/framework-res.apk
out=${1:-target}
unpacked=$out/aar-unpacked
rm -rf "$unpacked" "$out/generated-sources/r"
mkdir -p "$unpacked" "$out/classes" "$out/generated-sources/r"

res_args=()
packages=("${own_packages[@]}")
for aar in "$out"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir=$unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$out/classes"
  fi
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 does not know the short form <id name="..."/>.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
